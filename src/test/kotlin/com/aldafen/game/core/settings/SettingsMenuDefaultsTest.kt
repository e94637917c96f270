/*
 * Checks SettingsMenuDefaults under Robolectric: its pure helpers for anisotropy, gyro mode and
 * camera sensitivity, and the parts that read the preferences file prefs returns. The tests write
 * that same file directly with commit, so values are stored before the code under test reads them.
 * They then check how out-of-range or differently typed stored values are read back and exported.
 */
package com.aldafen.game.core.settings

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.aldafen.game.core.settings.SettingsMenuDefaults as D

@RunWith(RobolectricTestRunner::class)
class SettingsMenuDefaultsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val prefs = D.prefs(context)

    @Test
    fun anisotropyLevelsEffectiveAndToSave() {
        assertEquals(listOf(1, 2, 4), D.supportedVideoAnisotropyLevels(6))
        assertEquals(listOf(1), D.supportedVideoAnisotropyLevels(0))
        // A stored 16 above a cap of 4 comes back as the cap, and so does 2 over a cap of 1.
        assertEquals(4, D.effectiveVideoAnisotropy(16, 4))
        assertEquals(2, D.effectiveVideoAnisotropy(3, 16))   // not a level: the default
        assertEquals(1, D.effectiveVideoAnisotropy(2, 1))
        // With changed set, the index picks from the list and is clamped into it: 9 gives the last
        // entry, 4, and -1 the first, 1. Unchanged, a stored 16 is kept although the list stops at
        // 4, while a stored 3, not a level, becomes 2.
        assertEquals(4, D.videoAnisotropyToSave(16, listOf(1, 2, 4), 9, changed = true))
        assertEquals(1, D.videoAnisotropyToSave(16, listOf(1, 2, 4), -1, changed = true))
        assertEquals(16, D.videoAnisotropyToSave(16, listOf(1, 2, 4), 0, changed = false))
        assertEquals(2, D.videoAnisotropyToSave(3, listOf(1, 2, 4), 0, changed = false))
    }

    @Test
    fun touchSmoothingIsReadFromBooleanOrInt() {
        // Clears the file before each case, so a key written by an earlier case cannot leak into
        // the next.
        fun stored(edit: (android.content.SharedPreferences.Editor) -> Unit): Int {
            prefs.edit().clear().also(edit).commit()
            return D.touchCameraSmoothing(prefs)
        }
        // The key is read whether stored as Boolean or Int: false and 0 give NEVER, true gives
        // ALWAYS and 2 gives OUTSIDE_AIM; an unknown 7 and an absent key both give ALWAYS.
        assertEquals(D.TOUCH_CAMERA_SMOOTHING_NEVER, stored { it.putBoolean(D.KEY_TOUCH_CAMERA_SMOOTHING, false) })
        assertEquals(D.TOUCH_CAMERA_SMOOTHING_ALWAYS, stored { it.putBoolean(D.KEY_TOUCH_CAMERA_SMOOTHING, true) })
        assertEquals(D.TOUCH_CAMERA_SMOOTHING_NEVER, stored { it.putInt(D.KEY_TOUCH_CAMERA_SMOOTHING, 0) })
        assertEquals(D.TOUCH_CAMERA_SMOOTHING_OUTSIDE_AIM, stored { it.putInt(D.KEY_TOUCH_CAMERA_SMOOTHING, 2) })
        assertEquals(D.TOUCH_CAMERA_SMOOTHING_ALWAYS, stored { it.putInt(D.KEY_TOUCH_CAMERA_SMOOTHING, 7) })
        assertEquals(D.TOUCH_CAMERA_SMOOTHING_ALWAYS, stored { })
    }

    @Test
    fun gyroAndSensitivityAreNormalised() {
        assertEquals(2, D.normalizeGyroAimMode(2))
        assertEquals(D.DEFAULT_GYRO_AIM_MODE, D.normalizeGyroAimMode(3))
        assertEquals(D.DEFAULT_GYRO_AIM_MODE, D.normalizeGyroAimMode(-1))
        // Sensitivity is clamped into 25..200: 10 rises to 25, 300 drops to 200, and 120 passes
        // unchanged.
        assertEquals(25, D.normalizeCameraSensitivity(10))
        assertEquals(200, D.normalizeCameraSensitivity(300))
        assertEquals(120, D.normalizeCameraSensitivity(120))
    }

    @Test
    fun toJsonExportsNormalisedValuesAndBooleansAsNumbers() {
        // Every value written here is out of range or needs converting: font size 7, gyro 5,
        // sensitivity 500, anisotropy 3 and brightness 5, plus two booleans; fullScreen and
        // videoMaxFps are not written at all.
        prefs.edit().clear()
            .putInt(D.KEY_CHAT_FONT_SIZE, 7).putBoolean(D.KEY_SHOW_FPS, true)
            .putInt(D.KEY_GYRO_AIM_MODE, 5).putInt(D.KEY_AIM_SENSITIVITY, 500)
            .putInt(D.KEY_VIDEO_ANISOTROPY, 3).putInt(D.KEY_VIDEO_BRIGHTNESS, 5)
            .putBoolean(D.KEY_TOUCH_CAMERA_SMOOTHING, false).commit()
        val json = JSONObject(D.toJson(context))
        // Bad values come out as defaults or clamped (500 to 200, brightness 5 to 25), booleans as
        // 1 or 0, and the unwritten fullScreen as 1.
        assertEquals(D.DEFAULT_CHAT_FONT_SIZE, json.getInt("chatFontSize"))
        assertEquals(1, json.getInt("showFps"))
        assertEquals(1, json.getInt("fullScreen"))
        assertEquals(D.DEFAULT_GYRO_AIM_MODE, json.getInt("gyroAimMode"))
        assertEquals(200, json.getInt("aimSensitivity"))
        assertEquals(D.DEFAULT_VIDEO_ANISOTROPY, json.getInt("videoAnisotropy"))
        assertEquals(25, json.getInt("videoBrightness"))
        assertEquals(0, json.getInt("touchCameraSmoothing"))
        assertEquals(D.DEFAULT_VIDEO_MAX_FPS, json.getInt("videoMaxFps"))

        // After reset the stored brightness of 5 is gone, and toJson exports the default.
        D.reset(context)
        assertEquals(D.DEFAULT_VIDEO_BRIGHTNESS, JSONObject(D.toJson(context)).getInt("videoBrightness"))
    }
}
