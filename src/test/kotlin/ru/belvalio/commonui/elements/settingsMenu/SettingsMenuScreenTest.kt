/*
 * Opens the settings menu on the test host and checks navigation between its map and pages,
 * saving, reset, editor links and backend messages. Values live in the preferences from
 * SettingsMenuDefaults.prefs, and saves also go to the backend as a JSON payload on click 2 of the
 * settings element. The screen opens on a map page, where save_button enters the settings pages;
 * on a page, the same button saves and closes. Clicks are compared as backend id, click id and
 * position.
 */
package ru.belvalio.commonui.elements.settingsMenu

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldafen.game.core.settings.SettingsMenuDefaults
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.belvalio.commonui.R
import ru.belvalio.commonui.core.UIElementID
import ru.belvalio.commonui.databinding.SettingItemBinding
import ru.belvalio.commonui.elements.keyboard.inGameKeyboard.KeyboardKeeper
import ru.belvalio.example.ExampleHostActivity

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1000dp-h900dp")
class SettingsMenuScreenTest {
    private lateinit var host: ExampleHostActivity

    @Before
    fun setUp() {
        host = Robolectric.buildActivity(ExampleHostActivity::class.java).setup().get()
    }

    private val prefs get() = SettingsMenuDefaults.prefs(host)

    private fun open() {
        host.spawn(UIElementID.SETTINGS).setVisibility(true)
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun click(id: Int) {
        host.findViewById<View>(id).performClick()
        idle()
    }

    private fun text(id: Int) = host.findViewById<TextView>(id).text.toString()

    private fun visible(id: Int) = host.findViewById<View>(id).isShown

    private fun row(position: Int): SettingItemBinding = SettingItemBinding.bind(
        host.findViewById<RecyclerView>(R.id.settings_rc).findViewHolderForAdapterPosition(position)!!.itemView)

    /**
     * Takes only backend id, click id and position; payloads are checked separately.
     */
    private fun lastClick() = host.clicks.last().let { listOf(it.backendID, it.id, it.position) }

    private fun lastJson() = JSONObject(host.clicks.last().payload)

    @Test
    fun mapOpensSettingsPagesAndBackLeaves() {
        open()
        assertEquals("Карта", text(R.id.page_name))
        assertFalse(visible(R.id.main_settings_page))

        // On the map, save enters settings and sends click 7.
        click(R.id.save_button)
        assertEquals(listOf(UIElementID.SETTINGS.id, 0, 7), lastClick())
        assertTrue(visible(R.id.main_settings_page))
        assertEquals("Настройки игры", text(R.id.page_name))
        assertEquals("Размер шрифта в чате", row(0).settingName.text)

        click(R.id.graphic_page_button)
        // The graphics page lists 12 settings, and the exit page sends click 3.
        assertEquals(12, host.findViewById<RecyclerView>(R.id.settings_rc).adapter!!.itemCount)
        assertEquals("Качество эффектов", row(0).settingName.text)

        click(R.id.exit_page_button)
        assertEquals(listOf(UIElementID.SETTINGS.id, 0, 3), lastClick())

        // From the page, back returns to the map without a click; from the map it closes.
        val clicks = host.clicks.size
        click(R.id.back_button)
        assertEquals(clicks, host.clicks.size)
        assertEquals("Карта", text(R.id.page_name))
        click(R.id.back_button)
        assertEquals(listOf(UIElementID.SETTINGS.id, 0, 2), lastClick())
        assertEquals("", host.clicks.last().payload)
        assertFalse(visible(R.id.settings_layout))
    }

    @Test
    fun eachItemKindEditedIsSavedToPrefsAndBackend() {
        open()
        click(R.id.save_button)
        row(1).settingSelector30.performClick()          // chat lines: fourth chip
        row(2).switchTextSettingForward.performClick()   // mode: "Стример"
        row(3).switchTextSettingForward.performClick()   // keyboard: in-game
        row(6).switchSetting.performClick()              // show FPS
        assertEquals("Стример", row(2).switchTextSetting.text)
        click(R.id.control_page_button)
        row(2).sliderSetting.value = 150f                // camera sensitivity
        assertEquals("150%", row(2).sliderSettingText.text)

        // Saving on a page writes every edited value. The fourth chip stores 3, each switcher one
        // step forward stores 1, and the slider's 150 is stored as is. The same values go to the
        // backend and to KeyboardKeeper.
        click(R.id.save_button)

        assertEquals(3, prefs.getInt("chatCounts", -1))
        assertEquals(1, prefs.getInt("gameMode", -1))
        assertEquals(1, prefs.getInt("keyboardType", -1))
        assertTrue(prefs.getBoolean("showFps", false))
        assertEquals(150, prefs.getInt("cameraSensitivity", -1))
        assertEquals(1, KeyboardKeeper.keyboardType)
        assertEquals(listOf(UIElementID.SETTINGS.id, 0, 2), lastClick())
        assertEquals(1, lastJson().getInt("showFps"))
        assertEquals(150, lastJson().getInt("cameraSensitivity"))
        assertFalse(visible(R.id.settings_layout))
    }

    @Test
    fun resetRestoresDefaultsAndSendsThem() {
        // Non-default values are stored first so the reset has something to undo.
        prefs.edit().putBoolean("showFps", true).putInt("keyboardType", 1).putInt("chatCounts", 0).commit()
        open()
        click(R.id.save_button)
        assertTrue(row(6).switchSetting.isChecked)

        // Reset writes the defaults to the prefs and to KeyboardKeeper, then refreshes the rows
        // and sends the defaults with click 8 while the page stays open.
        click(R.id.reset_settings_button)

        assertFalse(prefs.getBoolean("showFps", true))
        assertEquals(SettingsMenuDefaults.DEFAULT_CHAT_COUNTS, prefs.getInt("chatCounts", -1))
        assertEquals(0, KeyboardKeeper.keyboardType)
        assertFalse(row(6).switchSetting.isChecked)
        assertEquals(listOf(UIElementID.SETTINGS.id, 0, 8), lastClick())
        assertEquals(0, lastJson().getInt("showFps"))
        assertEquals(SettingsMenuDefaults.DEFAULT_CHAT_COUNTS, lastJson().getInt("chatCounts"))
    }

    @Test
    fun linksOpenEditorsAndBackReturnsToControlPage() {
        open()
        click(R.id.save_button)
        click(R.id.control_page_button)
        // Link rows open editor pages, row 6 with click 4 and row 7 with click 5. Back from an
        // editor sends click 6 and returns to the control page rather than the map.
        row(6).linkTextSetting.performClick()
        idle()
        assertEquals(listOf(UIElementID.SETTINGS.id, 0, 4), lastClick())
        assertEquals("Пешком", text(R.id.page_name))
        assertFalse(visible(R.id.main_settings_page))

        click(R.id.back_button)
        assertEquals(listOf(UIElementID.SETTINGS.id, 0, 6), lastClick())
        assertTrue(visible(R.id.main_settings_page))
        assertEquals("Способ управления авто ", row(0).settingName.text)

        row(7).linkTextSetting.performClick()
        idle()
        assertEquals(listOf(UIElementID.SETTINGS.id, 0, 5), lastClick())
        assertEquals("В машине", text(R.id.page_name))
    }

    @Test
    fun backendMessageOneReturnsToMapOthersAreIgnored() {
        open()
        click(R.id.save_button)
        // Sub id 2 changes nothing, while sub id 1 returns to the map.
        host.backendMessage(UIElementID.SETTINGS, "", 2)
        assertTrue(visible(R.id.main_settings_page))
        host.backendMessage(UIElementID.SETTINGS, "", 1)
        idle()
        assertFalse(visible(R.id.main_settings_page))
        assertEquals("Карта", text(R.id.page_name))
    }

    @Test
    fun storedGraphicsAndSmoothingValuesMapToSwitcherPositionsAndBack() {
        // The host's engine reports anisotropy up to 8.
        prefs.edit().putInt("videoMsaa", 4).putInt("videoAnisotropy", 16)
            .putInt("touchCameraSmoothing", 2).commit()
        open()
        click(R.id.save_button)
        click(R.id.control_page_button)
        // Stored smoothing 2 is shown as this option.
        assertEquals("Вне прицеливания", row(4).switchTextSetting.text)
        row(4).switchTextSettingForward.performClick()   // position 2 stores mode 0
        click(R.id.graphic_page_button)
        assertEquals("4x", row(4).switchTextSetting.text)
        // Stored anisotropy 16 is shown as 8x, while the stored MSAA of 4 shows as 4x.
        assertEquals("8x", row(5).switchTextSetting.text)
        row(4).switchTextSettingForward.performClick()   // 8 samples

        click(R.id.save_button)
        assertEquals(0, prefs.getInt("touchCameraSmoothing", -1))
        assertEquals(8, prefs.getInt("videoMsaa", -1))
        // An untouched anisotropy selector keeps the stored level.
        assertEquals(16, prefs.getInt("videoAnisotropy", -1))

        // Reopening the same element and stepping anisotropy back from 8x stores 4, so a user
        // choice replaces the stored level.
        host.elements.getValue(UIElementID.SETTINGS).setVisibility(true)
        click(R.id.save_button)
        click(R.id.graphic_page_button)
        row(5).switchTextSettingBack.performClick()      // 4x, chosen by the user
        click(R.id.save_button)
        assertEquals(4, prefs.getInt("videoAnisotropy", -1))
    }
}
