package com.aldafen.game.core.settings

import android.content.SharedPreferences

/**
 * The chat font size index, 0..3 (sizes 0.5, 1.0, 1.5, 2.0); a stored value outside it gives the
 * default.
 */
fun getChatFontSizeIndex(prefs: SharedPreferences, key: String, default: Int): Int =
    prefs.getInt(key, default).takeIf { it in 0..3 } ?: default
