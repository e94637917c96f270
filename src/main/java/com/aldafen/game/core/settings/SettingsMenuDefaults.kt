/*
 * Holds the preference key names, default values and bounds for the game's settings menu, plus
 * helpers that read, clamp and serialise them. Storage access here goes through prefs, which opens
 * one private preferences file: reset writes the listed defaults back in a single edit,
 * saveCameraView writes one value, and toJson reads stored values into a flat JSON string. Reads
 * in toJson fall back to the DEFAULT_ constants when a key is absent, and several values pass
 * through the normalize helpers so out-of-range stored numbers are clamped or snapped first. The
 * anisotropy helpers combine a stored choice with a device maximum or a UI selection index.
 */
package com.aldafen.game.core.settings

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.view.WindowManager
import org.json.JSONObject
import kotlin.math.roundToInt

object SettingsMenuDefaults {

    /**
     * Every key below lives in this one file, so renaming it makes all reads fall back to their
     * defaults.
     */
    const val PREFS_NAME = "settingsMenu"

    /**
     * toJson writes its JSON field names as separate string literals equal to these keys, so
     * renaming a key here does not rename its JSON field.
     */
    const val KEY_CHAT_FONT_SIZE        = "chatFontSize"
    const val KEY_CHAT_COUNTS           = "chatCounts"
    const val KEY_GAME_MODE             = "gameMode"
    const val KEY_KEYBOARD_TYPE         = "keyboardType"
    const val KEY_FULL_SCREEN           = "fullScreen"
    const val KEY_SHOW_FPS              = "showFps"
    const val KEY_TIME_IN_CHAT          = "timeInChat"
    const val KEY_CAMERA_VIEW           = "cameraView"
    const val KEY_STEERING              = "steering"
    const val KEY_GYRO_AIM_MODE         = "gyroAimMode"
    const val KEY_BACK_VIEW             = "backView"
    const val KEY_CAMERA_SENSITIVITY    = "cameraSensitivity"
    const val KEY_AIM_SENSITIVITY       = "aimSensitivity"
    const val KEY_TOUCH_CAMERA_SMOOTHING = "touchCameraSmoothing"
    const val KEY_VIDEO_EFFECTS         = "videoEffects"
    const val KEY_VIDEO_SHADOWS         = "videoShadows"
    const val KEY_VIDEO_VEHICLES        = "videoVehicles"
    const val KEY_VIDEO_VSYNC           = "videoVSync"
    const val KEY_VIDEO_MSAA            = "videoMsaa"
    const val KEY_VIDEO_ANISOTROPY      = "videoAnisotropy"
    const val KEY_VIDEO_WATER_QUALITY   = "videoWaterQuality"
    const val KEY_VIDEO_FAR_CLIP        = "videoFarClip"
    const val KEY_VIDEO_BRIGHTNESS      = "videoBrightness"
    const val KEY_VIDEO_MAX_FPS         = "videoMaxFps"
    const val KEY_VIDEO_RENDER_SCALE    = "videoRenderScale"
    const val KEY_CPU_MODE              = "cpuMode"
    const val KEY_VICE_CITY_ENABLED     = "viceCityEnabled"

    const val KEY_VOLUME_SURROUNDING  = "volumeSurrounding"
    const val KEY_VOICE_CHAT_VOLUME   = "voiceChatVolume"
    const val KEY_MIC_VOLUME          = "micVolume"
    const val KEY_VEHICLE_MUSIC_VOLUME= "vehicleMusicVolume"
    const val KEY_BOOM_BOX_MUSIC_SOUND= "boomBoxMusicSound"
    const val KEY_MIC_ENABLED         = "micEnabled"
    const val KEY_AMBIENT_SOUNDS      = "ambientSounds"

    /**
     * Used both by reset, which writes them, and by toJson as fallbacks for keys never saved;
     * DEFAULT_TOUCH_CAMERA_SMOOTHING equals TOUCH_CAMERA_SMOOTHING_ALWAYS.
     */
    const val DEFAULT_CAMERA_VIEW            = 2
    const val DEFAULT_STEERING               = 0
    const val DEFAULT_GYRO_AIM_MODE          = 0
    const val DEFAULT_BACK_VIEW              = true
    const val DEFAULT_AIM_SENSITIVITY        = 100
    const val DEFAULT_CAMERA_SENSITIVITY     = 100
    const val DEFAULT_TOUCH_CAMERA_SMOOTHING = 1
    const val DEFAULT_FULL_SCREEN            = true
    const val DEFAULT_SHOW_FPS               = false
    const val DEFAULT_TIME_IN_CHAT           = false
    const val DEFAULT_CHAT_FONT_SIZE         = 1
    const val DEFAULT_CHAT_COUNTS            = 2
    const val DEFAULT_GAME_MODE              = 0
    const val DEFAULT_KEYBOARD_TYPE          = 0
    const val DEFAULT_VIDEO_EFFECTS          = 1
    const val DEFAULT_VIDEO_SHADOWS          = 0
    const val DEFAULT_VIDEO_VEHICLES         = 2
    const val DEFAULT_VIDEO_VSYNC            = false
    const val DEFAULT_VIDEO_MSAA             = 1
    const val DEFAULT_VIDEO_ANISOTROPY       = 2
    const val DEFAULT_VIDEO_WATER_QUALITY    = 0
    const val DEFAULT_VIDEO_FAR_CLIP         = 40
    const val DEFAULT_VIDEO_BRIGHTNESS       = 60
    const val DEFAULT_VIDEO_MAX_FPS          = 60
    const val DEFAULT_VIDEO_RENDER_SCALE     = 85
    const val DEFAULT_CPU_MODE               = 0
    const val DEFAULT_VICE_CITY_ENABLED      = false
    const val DEFAULT_VOLUME_SURROUNDING = 100
    const val DEFAULT_VOICE_CHAT_VOLUME  = 100
    const val DEFAULT_MIC_VOLUME         = 100
    const val DEFAULT_VEHICLE_MUSIC_VOLUME = 100
    const val DEFAULT_BOOM_BOX_MUSIC_SOUND = 100
    const val DEFAULT_MIC_ENABLED        = true
    const val DEFAULT_AMBIENT_SOUNDS     = true

    /**
     * Bounds applied by normalizeCameraSensitivity, which toJson uses for aim sensitivity as well
     * as camera sensitivity.
     */
    const val MIN_CAMERA_SENSITIVITY = 25
    const val MAX_CAMERA_SENSITIVITY = 200

    /**
     * Int codes returned by touchCameraSmoothing; any stored value other than false, 0 or 2 maps
     * to ALWAYS.
     */
    const val TOUCH_CAMERA_SMOOTHING_NEVER = 0
    const val TOUCH_CAMERA_SMOOTHING_ALWAYS = 1
    const val TOUCH_CAMERA_SMOOTHING_OUTSIDE_AIM = 2

    /**
     * Must stay ascending: supportedVideoAnisotropyLevels keeps the levels up to a maximum, and
     * effectiveVideoAnisotropy takes the last level not above the request.
     */
    val VIDEO_ANISOTROPY_LEVELS = listOf(1, 2, 4, 8, 16)

    /**
     * Callers read or edit the returned object directly.
     */
    @JvmStatic
    fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun saveCameraView(context: Context, value: Int) {
        // Stores the value without range checks; apply updates the in-memory value at once and
        // writes to disk in the background.
        prefs(context).edit().putInt(KEY_CAMERA_VIEW, value).apply()
    }

    /**
     * Only 0, 1 and 2 survive; anything else, such as 5 or -1, becomes DEFAULT_GYRO_AIM_MODE (0).
     */
    fun normalizeGyroAimMode(value: Int): Int = if (value in 0..2) value else DEFAULT_GYRO_AIM_MODE

    /**
     * Clamps to 25..200, so 10 becomes 25 and 300 becomes 200.
     */
    fun normalizeCameraSensitivity(value: Int): Int =
        value.coerceIn(MIN_CAMERA_SENSITIVITY, MAX_CAMERA_SENSITIVITY)

    // The stored value may be either a boolean or an int
    fun touchCameraSmoothing(settings: SharedPreferences): Int = when (settings.all[KEY_TOUCH_CAMERA_SMOOTHING]) {
        // Reads through settings.all instead of getInt, because getInt throws ClassCastException
        // when the stored value is a Boolean; a stored false and an Int 0 both mean NEVER.
        false, TOUCH_CAMERA_SMOOTHING_NEVER -> TOUCH_CAMERA_SMOOTHING_NEVER
        // Only an Int 2 selects OUTSIDE_AIM; true, 1, a missing key or any other value falls
        // through to ALWAYS.
        TOUCH_CAMERA_SMOOTHING_OUTSIDE_AIM -> TOUCH_CAMERA_SMOOTHING_OUTSIDE_AIM
        else -> TOUCH_CAMERA_SMOOTHING_ALWAYS
    }

    /**
     * Only exact members are kept, with no rounding, so 3 and 32 both become 2.
     */
    fun normalizeVideoAnisotropy(value: Int): Int =
        VIDEO_ANISOTROPY_LEVELS.firstOrNull { it == value } ?: DEFAULT_VIDEO_ANISOTROPY

    fun supportedVideoAnisotropyLevels(maxSupported: Int): List<Int> {
        // Values below 1 become 1, so the result always holds level 1; maxSupported 6 gives [1, 2,
        // 4] and 0 gives [1].
        val supported = maxSupported.coerceAtLeast(1)
        return VIDEO_ANISOTROPY_LEVELS.filter { it <= supported }
    }

    fun effectiveVideoAnisotropy(value: Int, maxSupported: Int): Int {
        val requested = normalizeVideoAnisotropy(value)
        // last cannot throw, since requested is at least 1 and the supported list always contains
        // 1. Example: value 8 with maxSupported 4 gives 4; value 3 normalizes to 2 and stays 2.
        return supportedVideoAnisotropyLevels(maxSupported).last { it <= requested }
    }

    /**
     * When changed is true, the UI index is clamped into levels, so index 5 over [1, 2, 4] saves
     * 4; levels must then be non-empty, as clamping into an empty index range throws. When
     * unchanged, the saved value is re-normalized, so 3 becomes 2.
     */
    fun videoAnisotropyToSave(
        savedValue: Int,
        levels: List<Int>,
        selectedIndex: Int,
        changed: Boolean
    ): Int = if (changed) levels[selectedIndex.coerceIn(levels.indices)] else normalizeVideoAnisotropy(savedValue)

    @JvmStatic
    fun maxVideoFps(context: Context): Int {
        // From API 30 the display comes from the context itself; older versions use the window
        // manager's default display, and either path may yield null.
        val display = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.display
        } else {
            @Suppress("DEPRECATION")
            (context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.defaultDisplay
        }
        val modes = display?.supportedModes
        // Takes the fastest supported mode, rounded and floored at 60: modes of 60 and 119.88 Hz
        // give 120, while a 50 Hz-only panel still reports 60.
        if (!modes.isNullOrEmpty()) return modes.maxOf { it.refreshRate }.roundToInt().coerceAtLeast(60)
        // Without mode data the current refresh rate is used with the same floor, and 60 when no
        // display was found.
        return display?.refreshRate?.roundToInt()?.coerceAtLeast(60) ?: 60
    }

    @JvmStatic
    fun reset(context: Context) {
        // All defaults go through one editor and one apply; touch smoothing is written as an Int,
        // replacing any Boolean stored under that key.
        prefs(context).edit()
            .putInt(KEY_CHAT_FONT_SIZE, DEFAULT_CHAT_FONT_SIZE)
            .putInt(KEY_CHAT_COUNTS, DEFAULT_CHAT_COUNTS)
            .putInt(KEY_GAME_MODE, DEFAULT_GAME_MODE)
            .putInt(KEY_KEYBOARD_TYPE, DEFAULT_KEYBOARD_TYPE)
            .putBoolean(KEY_FULL_SCREEN, DEFAULT_FULL_SCREEN)
            .putBoolean(KEY_SHOW_FPS, DEFAULT_SHOW_FPS)
            .putBoolean(KEY_TIME_IN_CHAT, DEFAULT_TIME_IN_CHAT)
            .putInt(KEY_CAMERA_VIEW, DEFAULT_CAMERA_VIEW)
            .putInt(KEY_STEERING, DEFAULT_STEERING)
            .putInt(KEY_GYRO_AIM_MODE, DEFAULT_GYRO_AIM_MODE)
            .putBoolean(KEY_BACK_VIEW, DEFAULT_BACK_VIEW)
            .putInt(KEY_CAMERA_SENSITIVITY, DEFAULT_CAMERA_SENSITIVITY)
            .putInt(KEY_AIM_SENSITIVITY, DEFAULT_AIM_SENSITIVITY)
            .putInt(KEY_TOUCH_CAMERA_SMOOTHING, DEFAULT_TOUCH_CAMERA_SMOOTHING)
            .putInt(KEY_VOLUME_SURROUNDING, DEFAULT_VOLUME_SURROUNDING)
            .putInt(KEY_VOICE_CHAT_VOLUME, DEFAULT_VOICE_CHAT_VOLUME)
            .putInt(KEY_MIC_VOLUME, DEFAULT_MIC_VOLUME)
            .putInt(KEY_VEHICLE_MUSIC_VOLUME, DEFAULT_VEHICLE_MUSIC_VOLUME)
            .putInt(KEY_BOOM_BOX_MUSIC_SOUND, DEFAULT_BOOM_BOX_MUSIC_SOUND)
            .putBoolean(KEY_MIC_ENABLED, DEFAULT_MIC_ENABLED)
            .putBoolean(KEY_AMBIENT_SOUNDS, DEFAULT_AMBIENT_SOUNDS)
            .putInt(KEY_VIDEO_EFFECTS, DEFAULT_VIDEO_EFFECTS)
            .putInt(KEY_VIDEO_SHADOWS, DEFAULT_VIDEO_SHADOWS)
            .putInt(KEY_VIDEO_VEHICLES, DEFAULT_VIDEO_VEHICLES)
            .putBoolean(KEY_VIDEO_VSYNC, DEFAULT_VIDEO_VSYNC)
            .putInt(KEY_VIDEO_MSAA, DEFAULT_VIDEO_MSAA)
            .putInt(KEY_VIDEO_ANISOTROPY, DEFAULT_VIDEO_ANISOTROPY)
            .putInt(KEY_VIDEO_WATER_QUALITY, DEFAULT_VIDEO_WATER_QUALITY)
            .putInt(KEY_VIDEO_FAR_CLIP, DEFAULT_VIDEO_FAR_CLIP)
            .putInt(KEY_VIDEO_BRIGHTNESS, DEFAULT_VIDEO_BRIGHTNESS)
            .putInt(KEY_VIDEO_MAX_FPS, DEFAULT_VIDEO_MAX_FPS)
            .putInt(KEY_VIDEO_RENDER_SCALE, DEFAULT_VIDEO_RENDER_SCALE)
            .putInt(KEY_CPU_MODE, DEFAULT_CPU_MODE)
            .apply()
    }

    @JvmStatic
    fun toJson(context: Context): String {
        val p = prefs(context)
        // Each field is read with its DEFAULT_ fallback; getInt and getBoolean throw
        // ClassCastException if a key holds another type, which touchCameraSmoothing avoids by
        // reading the raw map.
        return JSONObject().apply {
            put("chatFontSize",  getChatFontSizeIndex(p, KEY_CHAT_FONT_SIZE, DEFAULT_CHAT_FONT_SIZE))
            put("chatCounts",    p.getInt(KEY_CHAT_COUNTS, DEFAULT_CHAT_COUNTS))
            put("gameMode",      p.getInt(KEY_GAME_MODE,   DEFAULT_GAME_MODE))
            put("keyboardType",  p.getInt(KEY_KEYBOARD_TYPE, DEFAULT_KEYBOARD_TYPE))
            // Booleans are sent as 1 or 0 rather than JSON true or false, here and for every
            // Boolean setting below.
            put("fullScreen",    if (p.getBoolean(KEY_FULL_SCREEN, DEFAULT_FULL_SCREEN)) 1 else 0)
            put("showFps",       if (p.getBoolean(KEY_SHOW_FPS,    DEFAULT_SHOW_FPS))    1 else 0)
            put("timeInChat",    if (p.getBoolean(KEY_TIME_IN_CHAT, DEFAULT_TIME_IN_CHAT)) 1 else 0)
            put("cameraView",    p.getInt(KEY_CAMERA_VIEW, DEFAULT_CAMERA_VIEW))
            put("steering",      p.getInt(KEY_STEERING, DEFAULT_STEERING))
            // Gyro mode, both sensitivities, anisotropy and brightness are normalized before
            // sending; the other ints go out as stored.
            put("gyroAimMode",   normalizeGyroAimMode(p.getInt(KEY_GYRO_AIM_MODE, DEFAULT_GYRO_AIM_MODE)))
            put("backView",      if (p.getBoolean(KEY_BACK_VIEW, DEFAULT_BACK_VIEW)) 1 else 0)
            put("cameraSensitivity", normalizeCameraSensitivity(p.getInt(KEY_CAMERA_SENSITIVITY, DEFAULT_CAMERA_SENSITIVITY)))
            // Aim sensitivity reuses the camera bounds, so it is clamped to 25..200 as well.
            put("aimSensitivity",  normalizeCameraSensitivity(p.getInt(KEY_AIM_SENSITIVITY, DEFAULT_AIM_SENSITIVITY)))
            put("touchCameraSmoothing", touchCameraSmoothing(p))
            put("volumeSurrounding",  p.getInt(KEY_VOLUME_SURROUNDING, DEFAULT_VOLUME_SURROUNDING))
            put("voiceChatVolume",    p.getInt(KEY_VOICE_CHAT_VOLUME,   DEFAULT_VOICE_CHAT_VOLUME))
            put("micVolume",          p.getInt(KEY_MIC_VOLUME,          DEFAULT_MIC_VOLUME))
            put("vehicleMusicVolume", p.getInt(KEY_VEHICLE_MUSIC_VOLUME, DEFAULT_VEHICLE_MUSIC_VOLUME))
            put("boomBoxMusicSound",  p.getInt(KEY_BOOM_BOX_MUSIC_SOUND, DEFAULT_BOOM_BOX_MUSIC_SOUND))
            put("micEnabled",         if (p.getBoolean(KEY_MIC_ENABLED,    DEFAULT_MIC_ENABLED))     1 else 0)
            put("ambientSounds",      if (p.getBoolean(KEY_AMBIENT_SOUNDS, DEFAULT_AMBIENT_SOUNDS))  1 else 0)
            put("videoEffects",       p.getInt(KEY_VIDEO_EFFECTS,      DEFAULT_VIDEO_EFFECTS))
            put("videoShadows",       p.getInt(KEY_VIDEO_SHADOWS,      DEFAULT_VIDEO_SHADOWS))
            put("videoVehicles",      p.getInt(KEY_VIDEO_VEHICLES,     DEFAULT_VIDEO_VEHICLES))
            put("videoVSync",         if (p.getBoolean(KEY_VIDEO_VSYNC, DEFAULT_VIDEO_VSYNC)) 1 else 0)
            put("videoMsaa",          p.getInt(KEY_VIDEO_MSAA,         DEFAULT_VIDEO_MSAA))
            // Sends the stored choice snapped to a listed level but not capped by device support;
            // effectiveVideoAnisotropy is the helper that applies that cap.
            put("videoAnisotropy",    normalizeVideoAnisotropy(
                p.getInt(KEY_VIDEO_ANISOTROPY, DEFAULT_VIDEO_ANISOTROPY)
            ))
            put("videoWaterQuality",  p.getInt(KEY_VIDEO_WATER_QUALITY, DEFAULT_VIDEO_WATER_QUALITY))
            put("videoFarClip",       p.getInt(KEY_VIDEO_FAR_CLIP,     DEFAULT_VIDEO_FAR_CLIP))
            // Clamped inline to 25..100, so a stored 10 is sent as 25.
            put("videoBrightness",    p.getInt(
                KEY_VIDEO_BRIGHTNESS,
                DEFAULT_VIDEO_BRIGHTNESS
            ).coerceIn(25, 100))
            // Sent as stored, without clamping or any check against maxVideoFps.
            put("videoMaxFps",        p.getInt(KEY_VIDEO_MAX_FPS,      DEFAULT_VIDEO_MAX_FPS))
            put("videoRenderScale",   p.getInt(KEY_VIDEO_RENDER_SCALE, DEFAULT_VIDEO_RENDER_SCALE))
            put("cpuMode",            p.getInt(KEY_CPU_MODE, DEFAULT_CPU_MODE))
        }.toString()
    }
}
