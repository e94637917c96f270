package ru.belvalio.arizonaui.authorization.presentation

/**
 * One interface of the registration flow, shown and hidden by the others.
 */
interface InterfaceController {
    fun setVisible(visible: Boolean)
}
