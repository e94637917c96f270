package ru.belvalio.commonui.elements.settingsMenu.model

/**
 * One row of a settings page; the adapter replaces type when the row is edited.
 */
data class SettingItemModel(
    val title: String,
    var type: SettingType,
)
