package com.aldafen.game.core.settings

/**
 * What the native engine (the game client, the host) reports of the device's graphics.
 */
object NativeGraphicsCapabilities {
    @Volatile
    private var maxAnisotropy = 1

    /**
     * Called by the host once its renderer knows GL_MAX_TEXTURE_MAX_ANISOTROPY.
     */
    @JvmStatic
    fun setMaxTextureAnisotropy(value: Int) {
        maxAnisotropy = value
    }

    @JvmStatic
    fun maxTextureAnisotropy(): Int = maxAnisotropy
}
