package ru.belvalio.arizonaui.arizonapass.data

// The battle pass data from the backend and the web API, read by GsonStore.gson: field names are
// the JSON names.

/** One award; availableToReceive and sellPrice are written from the base data by the main screen. */
class APAward(val title: String = "", val sysName: String = "") {
    var availableToReceive = false
    var sellPrice = 0
}

/** One level of the award list: its standard and premium award, progress in percent, exp it needs. */
class APAwardItem(val first: APAward, val second: APAward, val progress: Int, val lvlExpRequired: Int)

class APQuest(
    val title: String = "",
    val description: String = "",
    val questImage: String = "",
    val currentProgress: Int = 0,
    val maxProgress: Int = 0,
    val rewards: List<APAward> = listOf(),
    val swapAvailableBoolean: Boolean = false,
    val fastCompletePrice: Int = 0,
)

/** The quests of the common, fraction and job tabs; null where there is none. */
class APQuestPack(val common: APQuest? = null, val fraction: APQuest? = null, val job: APQuest? = null)

class APRatingPlayer(val name: String = "", val exp: Int = 0)

class APRatingData(val players: List<APRatingPlayer> = listOf())

/**
 * Base data. availableToReceive has a row per level: [level, standard claimable, premium
 * claimable, standard sell price, premium sell price] (1 means claimable).
 */
class ArizonaBattlePass(
    val purchasedBoolean: Boolean = false,
    val passPrice: Int = 0,
    val premiumPurchasedBoolean: Boolean = false,
    val premiumPassPrice: Int = 0,
    val currentExp: Int = 0,
    val expPerLevel: Int = 0,
    val availableToReceive: List<List<Any>> = listOf(),
)

/** The servers of the rating tab; a pick is sent as its index. */
val AP_SERVERS = List(10) { "Сервер ${it + 1}" }

/** The subId of the main screen's backend messages. */
enum class BattlePassSubID(val value: Int) { QUEST(0), BASE_DATA(1), RATING_DATA(2) }
