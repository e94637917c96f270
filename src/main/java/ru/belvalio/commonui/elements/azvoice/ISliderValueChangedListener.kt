/*
 * Receives a slider row's position, its new whole-number value and its data.
 */
package ru.belvalio.commonui.elements.azvoice

interface ISliderValueChangedListener {
    fun valueChanged(
        sliderId: Int,
        newValue: Int,
        soundSliderData: SoundSliderData
    )
}
