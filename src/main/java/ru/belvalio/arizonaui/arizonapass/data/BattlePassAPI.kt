package ru.belvalio.arizonaui.arizonapass.data

import retrofit2.Call
import retrofit2.http.GET
import ru.belvalio.arizonaui.arizonapass.screens.shop.APShopItem

/** The game's web API (paths relative to the host's Retrofit base URL). */
interface BattlePassAPI {
    @GET("bp/awards_common.json")
    fun getAwardsCommon(): Call<List<List<APAward>>>

    @GET("bp/awards_premium.json")
    fun getAwardsPremium(): Call<List<List<APAward>>>

    @GET("bp/shop.json")
    fun getShopItems(): Call<List<APShopItem>>
}
