/*
 * Single-method callback receiving the claimed award, its level and whether it is premium.
 */
package ru.belvalio.arizonaui.arizonapass.screens.mainscreen

import ru.belvalio.arizonaui.arizonapass.data.APAward

fun interface BattlePassAwardClaimListener {
    fun claimAward(award: APAward, level: Int, isPremium: Boolean)
}
