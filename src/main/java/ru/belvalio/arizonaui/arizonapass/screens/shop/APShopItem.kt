/*
 * Holds one shop entry's id, title, image reference and price.
 */
package ru.belvalio.arizonaui.arizonapass.screens.shop

data class APShopItem(
    val id: Int,
    val title: String,
    val image: String,
    val price: Int
){

}
