package ru.belvalio.commonui.core

import android.app.Activity

/**
 * Creates one kind of screen for the host. getCorrectIds names the UIElementIDs it answers for.
 */
abstract class UIElementAbstractSpawner {
    abstract fun create(targetActivity: Activity, backendID: Int): SAMPUIElement

    open fun getCorrectIds(): Set<UIElementID> = emptySet()
}
