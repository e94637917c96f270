package ru.belvalio.arizonaui.arizonapass

/** An image name of the battle pass data to its URL on the image CDN (its base: `arizonaui.cdnUrl`). */
fun String.toArizonaCDNImageURI(): String =
    System.getProperty("arizonaui.cdnUrl", "https://assets.example/") + "frontend/bp/$this.png"
