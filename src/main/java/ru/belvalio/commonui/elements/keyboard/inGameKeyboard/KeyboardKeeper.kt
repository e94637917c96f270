package ru.belvalio.commonui.elements.keyboard.inGameKeyboard

import android.content.Context
import com.aldafen.game.core.settings.SettingsMenuDefaults

/**
 * Keeps which keyboard the chat opens: 0 the system one, 1 the in-game one.
 */
object KeyboardKeeper {
    var keyboardType = SettingsMenuDefaults.DEFAULT_KEYBOARD_TYPE
        private set

    fun syncFromSettings(context: Context) {
        keyboardType = SettingsMenuDefaults.prefs(context)
            .getInt(SettingsMenuDefaults.KEY_KEYBOARD_TYPE, SettingsMenuDefaults.DEFAULT_KEYBOARD_TYPE)
    }
}
