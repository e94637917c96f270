package ru.belvalio.arizonaui.arizonapass

/** An image name of the battle pass data to its URL on the image CDN. */
fun String.toArizonaCDNImageURI(): String = "https://assets.example/frontend/bp/$this.png"
