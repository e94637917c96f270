/*
 * Runs the in-game settings screen, which is either in a map state with the settings pages hidden
 * or showing one of four settings pages in a RecyclerView. Each page is backed by a list of
 * SettingItemModel rows in the shared pagesSettingsMap, which restoreSavedSettings rebuilds from
 * stored preferences. The adapter callback writes each edited row type back into that map, and
 * saveSettings later reads the rows by fixed position and commits them to preferences. After
 * saving or resetting, the backend is notified with the settings JSON. The row order built in
 * restoreSavedSettings and the positions read in saveSettings must stay in step, and the isMenuMap
 * and isShowControllerSetting flags decide what the back and save buttons do.
 */
package ru.belvalio.commonui.elements.settingsMenu

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.aldafen.game.core.settings.getChatFontSizeIndex
import com.aldafen.game.core.settings.NativeGraphicsCapabilities
import com.aldafen.game.core.settings.SettingsMenuDefaults

import ru.belvalio.commonui.R
import ru.belvalio.commonui.core.SAMPUIElement
import ru.belvalio.commonui.core.UIElementAbstractSpawner
import ru.belvalio.commonui.core.UIElementID
import ru.belvalio.commonui.databinding.SettingsLayoutBinding
import ru.belvalio.commonui.elements.keyboard.inGameKeyboard.KeyboardKeeper
import ru.belvalio.commonui.elements.settingsMenu.model.SettingItemModel
import ru.belvalio.commonui.elements.settingsMenu.model.SettingType

/**
 * Settings UI element shown over the target activity; backendID is passed to SAMPUIElement, and
 * all backend traffic goes through its notifyClick and onBackendMessageHandled.
 */
class SettingsMenuScreen(targetActivity: Activity, backendID: Int): SAMPUIElement(targetActivity, backendID) {

    /**
     * Root view inflated from settings_layout in init and attached full-size to the element's
     * constraint layout.
     */
    private val settingsLayout: View
    private val settingsBinding: SettingsLayoutBinding
    private val settingsAdapter: SettingsAdapter
    /**
     * Preferences from SettingsMenuDefaults.prefs; saveSettings writes every page into it, and the
     * graphics branch also reads the stored anisotropy from it.
     */
    private val sharedPref = SettingsMenuDefaults.prefs(targetActivity)
    /**
     * True while the settings page is hidden (map state) and false while a settings page is shown;
     * the back and save buttons branch on it.
     */
    private var isMenuMap = true
    /**
     * Set only by showMap when it is called from a control-editor link (4 or 5), so that back or
     * save brings the user to the control page; showSettings clears it again.
     */
    private var isShowControllerSetting = false
    /**
     * Anisotropy levels offered on the graphics page; the single-entry default is replaced by
     * restoreSettings during init, before any page is built.
     */
    private var anisotropyLevels: List<Int> = listOf(1)
    /**
     * Becomes true only when the user edits the graphics row at position 5; restoreSettings clears
     * it, and saveSettings passes it to videoAnisotropyToSave.
     */
    private var anisotropyChanged = false

    /**
     * Showing always returns the screen to the plain map state, while hiding empties the adapter;
     * the local state change happens before the base class changes visibility.
     */
    override fun setVisibility(visible: Boolean) {
        if (visible) showMap() else settingsAdapter.clear()
        super.setVisibility(visible)
    }

    /**
     * Page last opened through setupNavigationLogic; resetSettings reloads this page into the
     * adapter after the map is rebuilt.
     */
    private var currPage = R.id.main_page_button

    init {
        settingsLayout = targetActivity.layoutInflater.inflate(R.layout.settings_layout, null)
        settingsBinding = SettingsLayoutBinding.bind(settingsLayout)
        // The first callback stores the edited type into the shared map at (pageId, position);
        // this is the only way edits reach saveSettings, which reads from the map and not from the
        // adapter. The second callback forwards link rows to onClickLink.
        settingsAdapter = SettingsAdapter(
            { pageId, position, model ->
                pagesSettingsMap[pageId]?.get(position)?.type = model.type
                // Index 5 on the graphics page is the anisotropy selector
                if (pageId == R.id.graphic_page_button && position == 5) {
                    // Without this flag, saveSettings receives anisotropyChanged as false and the
                    // selected index is not marked as a user choice.
                    anisotropyChanged = true
                }
            },
            { link -> onClickLink(link) },
        )

        // The layout fills the parent in both directions.
        addViewToConstraintLayout(settingsLayout, ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)

        // Back has three outcomes: from the control-editor map state it returns to the settings
        // pages and sends sub-id 6; from the plain map it hides the screen and sends sub-id 2;
        // from a settings page it only goes back to the map. Unsaved edits are not written, and
        // the next showSettings rebuilds the rows from preferences, so they are lost.
        settingsBinding.backButton.setOnClickListener {
            if(isMenuMap) {
                if(isShowControllerSetting) {
                    showSettings()
                    notifyClick(0, 6)
                } else {
                    setVisibility(false)
                    notifyClick(0, 2)
                }
            } else {
                showMap()
            }
        }

        settingsBinding.resetSettingsButton.setOnClickListener { resetSettings() }
        // Must run before initSettingMenu, because that call uses getValue on pagesSettingsMap,
        // which throws if the page key was never filled.
        restoreSettings()

        initNavigationMenu()
        initSettingMenu()
        // Init ends in the map state, so the settings page is hidden until the save button or
        // showSettings opens it.
        showMap()
    }

    /**
     * Recomputes the supported anisotropy levels from the native maximum, clears the change flag
     * and rebuilds every page from stored preferences. The levels are set first because the
     * graphics page rows are built from them.
     */
    private fun restoreSettings() {
        anisotropyLevels = SettingsMenuDefaults.supportedVideoAnisotropyLevels(
            NativeGraphicsCapabilities.maxTextureAnisotropy(),
        )
        anisotropyChanged = false
        pagesSettingsMap.restoreSavedSettings(targetActivity, anisotropyLevels)
    }

    /**
     * Switches from the map state to the settings pages. It rebuilds the rows from preferences so
     * the pages show the stored values. After a control-editor session it shows a toast, opens the
     * control page and clears isShowControllerSetting; otherwise it opens the main page.
     */
    private fun showSettings() {
        settingsBinding.saveButton.setImageDrawable(
            ContextCompat.getDrawable(targetActivity, R.drawable.setting_ic_done))
        settingsBinding.mainSettingsPage.visibility = View.VISIBLE
        settingsBinding.pageName.text = "Настройки игры"
        settingsBinding.settingsLayout.setBackgroundResource(R.drawable.bg_settings_main_page)
        isMenuMap = false
        restoreSettings()
        setupThemeForNavigationMenu()
        if(isShowControllerSetting) {
            Toast.makeText(
                targetActivity,
                "Виджеты управления обновлены!",
                Toast.LENGTH_SHORT
            ).show()
            setupNavigationLogic(
                settingsBinding.controlPageButton,
                settingsBinding.controlPageButtonTxt,
                settingsBinding.controlPageButtonIc,
                R.id.control_page_button
            )
            isShowControllerSetting = false
        } else {
            setupNavigationLogic(
                settingsBinding.mainPageButton,
                settingsBinding.mainPageButtonTxt,
                settingsBinding.mainPageButtonIc,
                R.id.main_page_button
            )
        }
    }

    /**
     * Hides the settings page and shows the map header. Called with no arguments it is the plain
     * map; onClickLink passes a title, the done icon and controllerShow = true so that back and
     * save return to the control page.
     */
    private fun showMap(title: String = "Карта", icon: Int = R.drawable.settings_map_button,
                        controllerShow: Boolean = false) {
        settingsBinding.saveButton.setImageDrawable(
            ContextCompat.getDrawable(targetActivity, icon))
        settingsBinding.mainSettingsPage.visibility = View.GONE
        settingsBinding.pageName.text = title
        settingsBinding.settingsLayout.setBackgroundColor(Color.TRANSPARENT)
        isMenuMap = true
        isShowControllerSetting = controllerShow
    }

    /**
     * Restores default values in storage, syncs the keyboard keeper, rebuilds all rows, then
     * reloads the current page so the visible list matches the defaults. Finally it sends sub-id 8
     * with the settings JSON. The reset must come before restoreSettings, or the rows would still
     * hold the old values.
     */
    private fun resetSettings() {
        SettingsMenuDefaults.reset(targetActivity)
        KeyboardKeeper.syncFromSettings(targetActivity)
        restoreSettings()
        settingsAdapter.setSettings(currPage,
            pagesSettingsMap.getValue(currPage))
        Toast.makeText(
            targetActivity,    // Контекст (в активности: this, в фрагменте: requireContext())
            "Настройки сброшены!",          // Текст сообщения
            Toast.LENGTH_SHORT        // Длительность (SHORT или LONG)
        ).show()
        notifyClick(0, 8,
            getSettingsJson(targetActivity))
    }

    /**
     * Wires the four page buttons so that each one highlights itself and loads its rows; the exit
     * and save buttons are wired here as well.
     */
    private fun initNavigationMenu() {

        settingsBinding.mainPageButton.setOnClickListener {
            setupThemeForNavigationMenu()
            setupNavigationLogic(
                settingsBinding.mainPageButton,
                settingsBinding.mainPageButtonTxt,
                settingsBinding.mainPageButtonIc,
                R.id.main_page_button
            )
        }

        settingsBinding.controlPageButton.setOnClickListener {
            setupThemeForNavigationMenu()
            setupNavigationLogic(
                settingsBinding.controlPageButton,
                settingsBinding.controlPageButtonTxt,
                settingsBinding.controlPageButtonIc,
                R.id.control_page_button
            )
        }

        settingsBinding.soundPageButton.setOnClickListener {
            setupThemeForNavigationMenu()
            setupNavigationLogic(
                settingsBinding.soundPageButton,
                settingsBinding.soundPageButtonTxt,
                settingsBinding.soundPageButtonIc,
                R.id.sound_page_button
            )
        }

        settingsBinding.graphicPageButton.setOnClickListener {
            setupThemeForNavigationMenu()
            setupNavigationLogic(
                settingsBinding.graphicPageButton,
                settingsBinding.graphicPageButtonTxt,
                settingsBinding.graphicPageButtonIc,
                R.id.graphic_page_button
            )
        }

        // Exit only notifies the backend with sub-id 3; it does not change the screen's own state.
        settingsBinding.exitPageButton.setOnClickListener {
            notifyClick(0, 3)
        }

        // Save has two roles: in the map state it sends sub-id 7 and opens the settings pages; on
        // a settings page it saves.
        settingsBinding.saveButton.setOnClickListener {
            if(isMenuMap) {
                notifyClick(0, 7)
                showSettings()
            } else saveSettings()
        }
    }

    /**
     * Saves all four pages, not just the visible one, by reading each row at a fixed position and
     * casting its type. If the row order in restoreSavedSettings changes, a cast fails with
     * ClassCastException or the wrong value is stored. Each page is committed synchronously, so
     * all are written before the JSON notification with sub-id 2; the screen then hides.
     */
    private fun saveSettings() {
        pagesSettingsMap.forEach { (pageId, pageSettingsModel) ->
            when (pageId) {
                R.id.main_page_button -> {
                    // Stored as the selector index; on restore it is read back through
                    // getChatFontSizeIndex.
                    val chatFontSize = pageSettingsModel[0].type
                        .let { (it as SettingType.SettingSelector).indexSelect }
                    val chatMaxString = pageSettingsModel[1].type
                        .let { (it as SettingType.SettingSelector).indexSelect }
                    val showFullScreen = pageSettingsModel[2].type
                        .let { (it as SettingType.SettingTextSwitcher).indexSelect }
                    val showFullKeyboard = pageSettingsModel[3].type
                        .let { (it as SettingType.SettingTextSwitcher).indexSelect }
                    val cameraViewIndex = pageSettingsModel[4].type
                        .let { (it as SettingType.SettingTextSwitcher).indexSelect }
                    val showOwnFullScreen = pageSettingsModel[5].type
                        .let { (it as SettingType.SettingSwitcher).isSwitched }
                    val showFps = pageSettingsModel[6].type
                        .let { (it as SettingType.SettingSwitcher).isSwitched }
                    val timeInChat = pageSettingsModel[7].type
                        .let { (it as SettingType.SettingSwitcher).isSwitched }
                    with(sharedPref.edit()) {
                        putInt("chatFontSize", chatFontSize)
                        putInt("chatCounts", chatMaxString)
                        putInt("gameMode", showFullScreen)
                        putInt("keyboardType", showFullKeyboard)
                        putInt("cameraView", cameraViewIndex)
                        putBoolean("fullScreen", showOwnFullScreen)
                        putBoolean("showFps", showFps)
                        putBoolean("timeInChat", timeInChat)
                        commit()
                    }
                    // Called after the commit, as in resetSettings, which also calls it right
                    // after the stored values change.
                    KeyboardKeeper.syncFromSettings(targetActivity)
                }
                R.id.control_page_button -> {
                    val steeringType = pageSettingsModel[0].type
                        .let { (it as SettingType.SettingTextSwitcher).indexSelect }
                    val cameraBackView = pageSettingsModel[1].type
                        .let { (it as SettingType.SettingSwitcher).isSwitched }
                    val cameraSensitivity = pageSettingsModel[2].type
                        .let { SettingsMenuDefaults.normalizeCameraSensitivity((it as SettingType.SettingSlider).value) }
                    val aimSensitivity = pageSettingsModel[3].type
                        .let { SettingsMenuDefaults.normalizeCameraSensitivity((it as SettingType.SettingSlider).value) }
                    val touchCameraSmoothingIndex = pageSettingsModel[4].type
                        .let { (it as SettingType.SettingTextSwitcher).indexSelect }
                    // Maps the switcher position to the stored mode through
                    // touchCameraSmoothingModes: position 0 stores 1, position 1 stores 2 and
                    // position 2 stores 0.
                    val touchCameraSmoothing = touchCameraSmoothingModes[touchCameraSmoothingIndex]
                    val gyroAimMode = pageSettingsModel[5].type
                        .let { SettingsMenuDefaults.normalizeGyroAimMode((it as SettingType.SettingTextSwitcher).indexSelect) }
                    with(sharedPref.edit()) {
                        putInt("steering", steeringType)
                        putBoolean("backView", cameraBackView)
                        putInt("cameraSensitivity", cameraSensitivity)
                        putInt("aimSensitivity", aimSensitivity)
                        putInt("touchCameraSmoothing", touchCameraSmoothing)
                        putInt("gyroAimMode", gyroAimMode)
                        commit()
                    }
                }
                R.id.sound_page_button -> {
                    val volumeSurrounding = pageSettingsModel[0].type
                        .let { (it as SettingType.SettingSlider).value }
                    val voiceChatVolume = pageSettingsModel[1].type
                        .let { (it as SettingType.SettingSlider).value }
                    val micVolume = pageSettingsModel[2].type
                        .let { (it as SettingType.SettingSlider).value }
                    val vehicleMusicVolume = pageSettingsModel[3].type
                        .let { (it as SettingType.SettingSlider).value }
                    val boomBoxMusicSound = pageSettingsModel[4].type
                        .let { (it as SettingType.SettingSlider).value }
                    val micEnabled = pageSettingsModel[5].type
                        .let { (it as SettingType.SettingSwitcher).isSwitched }
                    val ambientSounds = pageSettingsModel[6].type
                        .let { (it as SettingType.SettingSwitcher).isSwitched }
                    with(sharedPref.edit()) {
                        putInt("volumeSurrounding", volumeSurrounding)
                        putInt("voiceChatVolume", voiceChatVolume)
                        putInt("micVolume", micVolume)
                        putInt("vehicleMusicVolume", vehicleMusicVolume)
                        putInt("boomBoxMusicSound", boomBoxMusicSound)
                        putBoolean("micEnabled", micEnabled)
                        putBoolean("ambientSounds", ambientSounds)
                        commit()
                    }
                }
                R.id.graphic_page_button -> {
                    val videoEffects = pageSettingsModel[0].type
                        .let { (it as SettingType.SettingTextSwitcher).indexSelect }
                    val videoShadows = pageSettingsModel[1].type
                        .let { (it as SettingType.SettingTextSwitcher).indexSelect }
                    val videoVehicles = pageSettingsModel[2].type
                        .let { (it as SettingType.SettingTextSwitcher).indexSelect }
                    val videoVSync = pageSettingsModel[3].type
                        .let { (it as SettingType.SettingSwitcher).isSwitched }
                    val videoMsaaIndex = pageSettingsModel[4].type
                        .let { (it as SettingType.SettingTextSwitcher).indexSelect }
                    // Turns the switcher position into a sample count and clamps the index into
                    // 0..3 first; for example, index 2 stores 4 samples, and an index of -1 is
                    // clamped to 0 and stores 0 samples.
                    val videoMsaa = msaaSamples[videoMsaaIndex.coerceIn(msaaSamples.indices)]
                    val selectedAnisotropyIndex = pageSettingsModel[5].type
                        .let { (it as SettingType.SettingTextSwitcher).indexSelect }
                    // Receives the currently stored value, the supported levels, the selected
                    // position and whether the user touched the selector, and returns the value to
                    // store.
                    val videoAnisotropy = SettingsMenuDefaults.videoAnisotropyToSave(
                        sharedPref.getInt("videoAnisotropy", SettingsMenuDefaults.DEFAULT_VIDEO_ANISOTROPY),
                        anisotropyLevels,
                        selectedAnisotropyIndex,
                        anisotropyChanged,
                    )
                    val videoWaterQuality = pageSettingsModel[6].type
                        .let { (it as SettingType.SettingTextSwitcher).indexSelect }
                    val videoFarClip = pageSettingsModel[7].type
                        .let { (it as SettingType.SettingSlider).value }
                    // Clamped to 25..100 on both save and restore, so a value of 10 is saved as 25
                    // and a value of 120 is saved as 100.
                    val videoBrightness = pageSettingsModel[8].type
                        .let {
                            (it as SettingType.SettingSlider).value.coerceIn(25, 100)
                        }
                    val videoMaxFps = pageSettingsModel[9].type
                        .let { (it as SettingType.SettingSlider).value }
                    val videoRenderScale = pageSettingsModel[10].type
                        .let { (it as SettingType.SettingSlider).value }
                    val cpuMode = pageSettingsModel[11].type
                        .let { (it as SettingType.SettingTextSwitcher).indexSelect }
                    with(sharedPref.edit()) {
                        putInt("videoEffects", videoEffects)
                        putInt("videoShadows", videoShadows)
                        putInt("videoVehicles", videoVehicles)
                        putBoolean("videoVSync", videoVSync)
                        putInt("videoMsaa", videoMsaa)
                        putInt("videoAnisotropy", videoAnisotropy)
                        putInt("videoWaterQuality", videoWaterQuality)
                        putInt("videoFarClip", videoFarClip)
                        putInt("videoBrightness", videoBrightness)
                        putInt("videoMaxFps", videoMaxFps)
                        putInt("videoRenderScale", videoRenderScale)
                        putInt("cpuMode", cpuMode)
                        commit()
                    }
                }
            }
        }
        // Sent after every page has been committed, so the JSON is built after all writes.
        notifyClick(0, 2,
            getSettingsJson(targetActivity))
        Toast.makeText(
            targetActivity,    // Контекст (в активности: this, в фрагменте: requireContext())
            "Настройки сохранены!",          // Текст сообщения
            Toast.LENGTH_SHORT        // Длительность (SHORT или LONG)
        ).show()
        // Hiding goes through the overridden setVisibility, which also clears the adapter.
        setVisibility(false)
    }

    /**
     * Resets every navigation button to the inactive look, highlights the given one, records the
     * page in currPage and loads that page's rows into the adapter. getValue throws if the page
     * has no rows in the map.
     */
    private fun setupNavigationLogic(rootNavItem: ConstraintLayout, rootNavText: TextView,
                                     rootNavIcon: ImageView, page: Int) {
        val activeBgColor = ContextCompat.getColor(targetActivity, R.color.black)
        // Tint applied to the active button's icon.
        val activeColor = Color.parseColor("#000000")
        setupThemeForNavigationMenu()

        rootNavItem.setBackgroundResource(R.drawable.settings_menu_active_button_bg)
        rootNavText.setTextColor(activeBgColor)
        rootNavIcon.setColorFilter(activeColor)
        currPage = page
        settingsAdapter.setSettings(page, pagesSettingsMap.getValue(page))
    }

    /**
     * Applies the inactive background to all five buttons, but icon and text colours only to the
     * four page buttons, since the exit button has no tint set here.
     */
    private fun setupThemeForNavigationMenu() {
        val inactiveBgColor = ContextCompat.getColor(targetActivity, R.color.white)
        val inactiveColor = Color.parseColor("#3E8BFF")

        settingsBinding.mainPageButton.setBackgroundResource(R.drawable.settings_menu_inactive_button_bg)
        settingsBinding.controlPageButton.setBackgroundResource(R.drawable.settings_menu_inactive_button_bg)
        settingsBinding.soundPageButton.setBackgroundResource(R.drawable.settings_menu_inactive_button_bg)
        settingsBinding.graphicPageButton.setBackgroundResource(R.drawable.settings_menu_inactive_button_bg)
        settingsBinding.exitPageButton.setBackgroundResource(R.drawable.settings_menu_inactive_button_bg)

        settingsBinding.mainPageButtonIc.setColorFilter(inactiveColor)
        settingsBinding.controlPageButtonIc.setColorFilter(inactiveColor)
        settingsBinding.soundPageButtonIc.setColorFilter(inactiveColor)
        settingsBinding.graphicPageButtonIc.setColorFilter(inactiveColor)

        settingsBinding.mainPageButtonTxt.setTextColor(inactiveBgColor)
        settingsBinding.controlPageButtonTxt.setTextColor(inactiveBgColor)
        settingsBinding.soundPageButtonTxt.setTextColor(inactiveBgColor)
        settingsBinding.graphicPageButtonTxt.setTextColor(inactiveBgColor)
    }

    /**
     * Attaches the adapter and shows the main page rows first; pagesSettingsMap must already be
     * filled at this point.
     */
    private fun initSettingMenu() {
        settingsBinding.settingsRc.adapter = settingsAdapter
        settingsAdapter.setSettings(R.id.main_page_button, pagesSettingsMap.getValue(R.id.main_page_button))
    }

    /**
     * Forwards every link index to the backend first. Indexes 4 and 5, which are the two
     * control-editor rows, then switch to a map state flagged as controller editing. From there,
     * back sends sub-id 6 and save sends sub-id 7, and both reopen the control page with a toast.
     */
    private fun onClickLink(index: Int){
        notifyClick(0, index)
        when(index) {
            4 -> showMap("Пешком", R.drawable.setting_ic_done, true)
            5 -> showMap("В машине", R.drawable.setting_ic_done, true)
        }
    }

    /**
     * Only subId 1 has an effect and returns the screen to the plain map; data is ignored and
     * other subIds do nothing.
     */
    override fun onBackendMessageHandled(data: String, subId: Int) {
        when(subId) {
            1 -> showMap()
        }
    }

    companion object {
        /**
         * MSAA sample count for each switcher position, 0 through 3.
         */
        private val msaaSamples = intArrayOf(0, 2, 4, 8)

        /**
         * Reverse lookup from a stored sample count to a switcher position; an unknown count falls
         * back to 0. For example, 4 gives 2 and 3 gives 0.
         */
        private fun msaaIndex(samples: Int): Int {
            return msaaSamples.indexOf(samples).takeIf { it >= 0 } ?: 0
        }

        // Stored smoothing mode for each position of the touch camera smoothing switcher
        private val touchCameraSmoothingModes = intArrayOf(1, 2, 0)

        /**
         * Kept in the companion object, so every instance of the screen shares one map, keyed by
         * the page button ids. Each list's order is what saveSettings relies on.
         */
        private val pagesSettingsMap = mutableMapOf<Int, List<SettingItemModel>>()

        /**
         * Builds the JSON sent with the save and reset notifications; it reads only from the
         * activity passed in, not from this screen's rows.
         */
        fun getSettingsJson(targetActivity: Activity): String {
            return SettingsMenuDefaults.toJson(targetActivity)
        }

        /**
         * Rebuilds the rows for all four pages from preferences, using the SettingsMenuDefaults
         * constants for keys that are missing. The map is cleared first, so no page list from an
         * earlier build survives, and the rows carry fresh type values.
         */
        private fun MutableMap<Int, List<SettingItemModel>>.restoreSavedSettings(
            targetActivity: Activity,
            anisotropyLevels: List<Int>,
        ) {
            val sharedPref = SettingsMenuDefaults.prefs(targetActivity)
            // Upper bound of the max FPS slider on the graphics page.
            val videoMaxFps = SettingsMenuDefaults.maxVideoFps(targetActivity)
            clear()

            // Main page, positions 0 to 7: font size, chat lines, mode, keyboard, camera view,
            // full screen, FPS display and chat time, read in this order by saveSettings.
            this[R.id.main_page_button] = listOf(
                SettingItemModel(
                    title = "Размер шрифта в чате",
                    type = SettingType.SettingSelector(
                        listOf("0.5", "1.0", "1.5", "2.0"),
                        getChatFontSizeIndex(sharedPref, "chatFontSize", SettingsMenuDefaults.DEFAULT_CHAT_FONT_SIZE),
                    )
                ),
                SettingItemModel(
                    title = "Строк чата",
                    type = SettingType.SettingSelector(
                        listOf("5", "8", "10", "12"),
                        sharedPref.getInt("chatCounts", SettingsMenuDefaults.DEFAULT_CHAT_COUNTS)
                    )
                ),
                SettingItemModel(
                    title = "Режим",
                    type = SettingType.SettingTextSwitcher(
                        listOf("Обычный", "Стример"),
                        sharedPref.getInt("gameMode", SettingsMenuDefaults.DEFAULT_GAME_MODE)
                    )
                ),
                SettingItemModel(
                    title = "Клавиатура",
                    type = SettingType.SettingTextSwitcher(
                        listOf("Системная", "Игровая"),
                        sharedPref.getInt("keyboardType", SettingsMenuDefaults.DEFAULT_KEYBOARD_TYPE)
                    )
                ),
                SettingItemModel(
                    title = targetActivity.getString(R.string.settings_camera),
                    type = SettingType.SettingTextSwitcher(
                        listOf(
                            targetActivity.getString(R.string.settings_camera_far),
                            targetActivity.getString(R.string.settings_camera_medium),
                            targetActivity.getString(R.string.settings_camera_close),
                            targetActivity.getString(R.string.settings_camera_first_person),
                        ),
                        sharedPref.getInt("cameraView", SettingsMenuDefaults.DEFAULT_CAMERA_VIEW)
                    )
                ),
                SettingItemModel(
                    title = "Полный экран",
                    type = SettingType.SettingSwitcher(
                        sharedPref.getBoolean("fullScreen", SettingsMenuDefaults.DEFAULT_FULL_SCREEN),
                    )
                ),
                SettingItemModel(
                    title = "Отображать FPS",
                    type = SettingType.SettingSwitcher(
                        sharedPref.getBoolean("showFps", SettingsMenuDefaults.DEFAULT_SHOW_FPS)
                    )
                ),
                SettingItemModel(
                    title = "Время в чате",
                    type = SettingType.SettingSwitcher(
                        sharedPref.getBoolean("timeInChat", SettingsMenuDefaults.DEFAULT_TIME_IN_CHAT)
                    )
                ),
            )
            // Control page: positions 0 to 5 are saved, and positions 6 and 7 are link rows whose
            // numbers 4 and 5 reach onClickLink; saveSettings never reads the link rows.
            this[R.id.control_page_button] = listOf(
                SettingItemModel(
                    title = "Способ управления авто ",
                    type = SettingType.SettingTextSwitcher(
                        listOf("Джойстик", "Кнопки"),
                        sharedPref.getInt("steering", SettingsMenuDefaults.DEFAULT_STEERING)
                    )
                ),
                SettingItemModel(
                    title = "Вид назад",
                    type = SettingType.SettingSwitcher(
                        sharedPref.getBoolean("backView", SettingsMenuDefaults.DEFAULT_BACK_VIEW)
                    )
                ),
                SettingItemModel(
                    title = targetActivity.getString(R.string.settings_camera_sensitivity),
                    type = SettingType.SettingSlider(
                        SettingsMenuDefaults.normalizeCameraSensitivity(sharedPref.getInt("cameraSensitivity", SettingsMenuDefaults.DEFAULT_CAMERA_SENSITIVITY)),
                        25f,
                        200f,
                    )
                ),
                SettingItemModel(
                    title = targetActivity.getString(R.string.settings_aim_sensitivity),
                    type = SettingType.SettingSlider(
                        SettingsMenuDefaults.normalizeCameraSensitivity(sharedPref.getInt("aimSensitivity", SettingsMenuDefaults.DEFAULT_AIM_SENSITIVITY)),
                        25f,
                        200f,
                    )
                ),
                SettingItemModel(
                    title = targetActivity.getString(R.string.settings_touch_camera_smoothing),
                    type = SettingType.SettingTextSwitcher(
                        listOf(
                            targetActivity.getString(R.string.settings_touch_camera_smoothing_always),
                            targetActivity.getString(R.string.settings_touch_camera_smoothing_outside_aim),
                            targetActivity.getString(R.string.settings_touch_camera_smoothing_never),
                        ),
                        touchCameraSmoothingModes.indexOf(
                            SettingsMenuDefaults.touchCameraSmoothing(sharedPref)
                        )
                    )
                ),
                SettingItemModel(
                    title = targetActivity.getString(R.string.settings_gyro_aim),
                    type = SettingType.SettingTextSwitcher(
                        listOf(
                            targetActivity.getString(R.string.settings_gyro_aim_hold),
                            targetActivity.getString(R.string.settings_gyro_aim_always),
                            targetActivity.getString(R.string.settings_gyro_aim_off),
                        ),
                        SettingsMenuDefaults.normalizeGyroAimMode(sharedPref.getInt("gyroAimMode", SettingsMenuDefaults.DEFAULT_GYRO_AIM_MODE))
                    )
                ),
                SettingItemModel(
                    title = "Редактировать управление \"Пешком\"",
                    type = SettingType.SettingLink(4)
                ),
                SettingItemModel(
                    title = "Редактировать управление \"В машине\"",
                    type = SettingType.SettingLink(5)
                ),
            )
            // Sound page, positions 0 to 6: five volume sliders, built with only a value and no
            // explicit range, then the microphone and ambient sound switchers.
            this[R.id.sound_page_button] = listOf(
                SettingItemModel(
                    title = "Громкость окружающей среды",
                    type = SettingType.SettingSlider(
                        sharedPref.getInt("volumeSurrounding", SettingsMenuDefaults.DEFAULT_VOLUME_SURROUNDING)
                    )
                ),
                SettingItemModel(
                    title = "Громкость голосового чата",
                    type = SettingType.SettingSlider(
                        sharedPref.getInt("voiceChatVolume", SettingsMenuDefaults.DEFAULT_VOICE_CHAT_VOLUME)
                    )
                ),
                SettingItemModel(
                    title = "Громкость микрофона",
                    type = SettingType.SettingSlider(
                        sharedPref.getInt("micVolume", SettingsMenuDefaults.DEFAULT_MIC_VOLUME)
                    )
                ),
                SettingItemModel(
                    title = "Громкость музыки транспорта",
                    type = SettingType.SettingSlider(
                        sharedPref.getInt("vehicleMusicVolume", SettingsMenuDefaults.DEFAULT_VEHICLE_MUSIC_VOLUME)
                    )
                ),
                SettingItemModel(
                    title = "Громкость бумбоксов",
                    type = SettingType.SettingSlider(
                        sharedPref.getInt("boomBoxMusicSound", SettingsMenuDefaults.DEFAULT_BOOM_BOX_MUSIC_SOUND)
                    )
                ),
                SettingItemModel(
                    title = "Микрофон",
                    type = SettingType.SettingSwitcher(
                        sharedPref.getBoolean("micEnabled", SettingsMenuDefaults.DEFAULT_MIC_ENABLED)
                    )
                ),
                SettingItemModel(
                    title = "Звуки окружения",
                    type = SettingType.SettingSwitcher(
                        sharedPref.getBoolean("ambientSounds", SettingsMenuDefaults.DEFAULT_AMBIENT_SOUNDS)
                    )
                ),
            )
            // Graphics page, positions 0 to 11, read by saveSettings in the same order; position 5
            // is the anisotropy row that the adapter callback watches.
            this[R.id.graphic_page_button] = listOf(
                SettingItemModel(
                    title = "Качество эффектов",
                    type = SettingType.SettingTextSwitcher(
                        listOf("Низкое", "Среднее", "Высокое", "Ультра"),
                        sharedPref.getInt("videoEffects", SettingsMenuDefaults.DEFAULT_VIDEO_EFFECTS)
                    )
                ),
                SettingItemModel(
                    title = "Качество теней",
                    type = SettingType.SettingTextSwitcher(
                        listOf("Отключено", "Низкое", "Среднее", "Высокое", "Ультра"),
                        sharedPref.getInt("videoShadows", SettingsMenuDefaults.DEFAULT_VIDEO_SHADOWS)
                    )
                ),
                SettingItemModel(
                    title = "Качество транспорта",
                    type = SettingType.SettingTextSwitcher(
                        listOf("Очень низкое", "Низкое", "Среднее", "Высокое"),
                        sharedPref.getInt("videoVehicles", SettingsMenuDefaults.DEFAULT_VIDEO_VEHICLES)
                    )
                ),
                SettingItemModel(
                    title = "VSync",
                    type = SettingType.SettingSwitcher(
                        sharedPref.getBoolean("videoVSync", SettingsMenuDefaults.DEFAULT_VIDEO_VSYNC)
                    )
                ),
                SettingItemModel(
                    title = targetActivity.getString(R.string.settings_msaa),
                    type = SettingType.SettingTextSwitcher(
                        listOf(
                            targetActivity.getString(R.string.settings_msaa_disabled),
                            targetActivity.getString(R.string.settings_msaa_2x),
                            targetActivity.getString(R.string.settings_msaa_4x),
                            targetActivity.getString(R.string.settings_msaa_8x),
                        ),
                        msaaIndex(sharedPref.getInt("videoMsaa", SettingsMenuDefaults.DEFAULT_VIDEO_MSAA))
                    )
                ),
                SettingItemModel(
                    title = targetActivity.getString(R.string.settings_anisotropy),
                    type = SettingType.SettingTextSwitcher(
                        anisotropyLevels.map { level ->
                            if (level == 1) {
                                // Level 1 is labelled with the disabled string and other levels as
                                // "<level>x"; for example, levels 1, 2 and 4 give the labels
                                // disabled, "2x" and "4x".
                                targetActivity.getString(R.string.settings_anisotropy_disabled)
                            } else {
                                "${level}x"
                            }
                        },
                        anisotropyLevels.indexOf(
                            SettingsMenuDefaults.effectiveVideoAnisotropy(
                                sharedPref.getInt("videoAnisotropy", SettingsMenuDefaults.DEFAULT_VIDEO_ANISOTROPY),
                                anisotropyLevels.last(),
                            ),
                        )
                    )
                ),
                SettingItemModel(
                    title = "Качество воды",
                    type = SettingType.SettingTextSwitcher(
                        listOf("Низкое", "Среднее", "Высокое"),
                        sharedPref.getInt("videoWaterQuality", SettingsMenuDefaults.DEFAULT_VIDEO_WATER_QUALITY)
                    )
                ),
                SettingItemModel(
                    title = "Дальность прорисовки",
                    type = SettingType.SettingSlider(
                        sharedPref.getInt("videoFarClip", SettingsMenuDefaults.DEFAULT_VIDEO_FAR_CLIP),
                        25f,
                    )
                ),
                SettingItemModel(
                    title = "Яркость",
                    type = SettingType.SettingSlider(
                        sharedPref.getInt("videoBrightness", SettingsMenuDefaults.DEFAULT_VIDEO_BRIGHTNESS).coerceIn(25, 100),
                        25f,
                    )
                ),
                SettingItemModel(
                    title = "Максимальный ФПС",
                    type = SettingType.SettingSlider(
                        sharedPref.getInt("videoMaxFps", SettingsMenuDefaults.DEFAULT_VIDEO_MAX_FPS),
                        20f,
                        videoMaxFps.toFloat(),
                    )
                ),
                SettingItemModel(
                    title = "Масштаб 3D-сцены",
                    type = SettingType.SettingSlider(
                        sharedPref.getInt("videoRenderScale", SettingsMenuDefaults.DEFAULT_VIDEO_RENDER_SCALE),
                        25f,
                        100f,
                    )
                ),
                SettingItemModel(
                    title = "Режим производительности",
                    type = SettingType.SettingTextSwitcher(
                        listOf("Auto", "Perf", "Pinned"),
                        sharedPref.getInt("cpuMode", SettingsMenuDefaults.DEFAULT_CPU_MODE)
                    )
                ),
            )
        }
    }

    /**
     * Factory through which the UI core creates this screen; it reports UIElementID.SETTINGS as
     * its only id.
     */
    class Spawner: UIElementAbstractSpawner() {
        private val correctIds = setOf(UIElementID.SETTINGS)

        /**
         * Each call builds a new screen, which also rebuilds the shared pagesSettingsMap during
         * init.
         */
        override fun create(targetActivity: Activity, backendID: Int): SAMPUIElement {
            return SettingsMenuScreen(targetActivity, backendID)
        }

        override fun getCorrectIds(): Set<UIElementID> {
            return correctIds
        }

    }
}
