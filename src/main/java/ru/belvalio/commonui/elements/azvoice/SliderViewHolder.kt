/*
 * Shows one SoundSliderData as a name, a slider and a percent label, and keeps that record in step
 * with the slider. The holder registers itself as the slider's change listener once. Every later
 * value change writes currentValue back into the bound record and reports the holder's adapter
 * position to the listener.
 */
package ru.belvalio.commonui.elements.azvoice

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.slider.Slider

import ru.belvalio.commonui.R

class SliderViewHolder(itemView: View, val listener: ISliderValueChangedListener) :
    RecyclerView.ViewHolder(itemView), Slider.OnChangeListener {

    private val sliderValueText: TextView = itemView.findViewById(R.id.slider_value)
    private val sliderName: TextView = itemView.findViewById(R.id.slider_name)
    private val slider: Slider = itemView.findViewById(R.id.slider)
    private var sliderData: SoundSliderData? = null

    init {
        slider.addOnChangeListener(this)
    }

    /**
     * Values are truncated, so 42.7 becomes 42 both in the record and in the label.
     */
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        sliderData?.apply {
            currentValue = value.toInt()
            listener.valueChanged(
                sliderId = adapterPosition,
                newValue = value.toInt(),
                soundSliderData = this
            )
        }
        sliderValueText.text = "${value.toInt()}%"
    }

    fun bind(newSliderData: SoundSliderData) {
        this.sliderData = newSliderData
        sliderData?.let {
            slider.valueFrom = it.minValue.toFloat()
            slider.valueTo = it.maxValue.toFloat()
            slider.value = it.currentValue.toFloat()
            sliderName.text = it.name
            sliderValueText.text = "${it.currentValue}%"
        }
    }
}
