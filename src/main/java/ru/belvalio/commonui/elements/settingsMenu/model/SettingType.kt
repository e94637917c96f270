package ru.belvalio.commonui.elements.settingsMenu.model

sealed class SettingType {
    data class SettingSwitcher(val isSwitched: Boolean) : SettingType()

    /**
     * A percentage slider over minValue..maxValue.
     */
    data class SettingSlider(
        val value: Int,
        val minValue: Float = 0f,
        val maxValue: Float = 100f,
        val step: Float = 1f,
    ) : SettingType()

    /**
     * Up to four chips; indexSelect is the chosen one.
     */
    data class SettingSelector(val values: List<String>, var indexSelect: Int) : SettingType()

    /**
     * One value at a time, stepped with back and forward arrows.
     */
    data class SettingTextSwitcher(val values: List<String>, val indexSelect: Int) : SettingType()

    /**
     * Opens what id names; the screen forwards it to the backend.
     */
    data class SettingLink(val id: Int) : SettingType()
}
