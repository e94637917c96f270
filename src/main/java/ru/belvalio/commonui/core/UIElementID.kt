package ru.belvalio.commonui.core

/**
 * The in-game screens; id is the backend id the game client knows each one by.
 */
enum class UIElementID(val id: Int) {
    SETTINGS(1),
    AUTHORIZATION(2),
    ARIZONA_PASS_2022_PROMO(3),
    ARIZONA_PASS_2022_GOLD_PROMO(4),
    ARIZONA_PASS_2022_CLAIM_AWARD(5),
    ARIZONA_PASS_2022(6),
    ARIZONA_PASS_2022_SHOP(7),
}
