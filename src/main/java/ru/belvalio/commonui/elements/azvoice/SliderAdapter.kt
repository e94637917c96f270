/*
 * Holds a list of SoundSliderData and shows each item as a sound_slider row through
 * SliderViewHolder, which passes value changes to the shared listener. Each mutating method
 * changes the list in place and then redraws the rows with a full data-set refresh. Each row's
 * identity for that refresh comes from its item's playerId.
 */
package ru.belvalio.commonui.elements.azvoice

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.belvalio.commonui.R

@Deprecated("Переделать на ListAdapter + Diff Util")
class SliderAdapter(
    private val listener: ISliderValueChangedListener,
    private val sliders: MutableList<SoundSliderData> = mutableListOf()
) : RecyclerView.Adapter<SliderViewHolder>() {

    init {
        // Ids come from getItemId, so rows can keep their holders across full refreshes.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        return sliders[position].playerId.toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SliderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.sound_slider, parent, false)
        return SliderViewHolder(view, listener)
    }

    override fun onBindViewHolder(holder: SliderViewHolder, position: Int) {
        Log.d("DevUser", "Bind position: $position")
        holder.bind(sliders[position])
    }

    override fun getItemCount(): Int = sliders.size

    /**
     * Returns the new item's index, e.g. 2 after adding to a two-item list.
     */
    fun addSlider(slider: SoundSliderData): Int {
        sliders.add(slider)
        notifyDataSetChanged()
        return sliders.lastIndex
    }

    fun setSlidersList(newSliders: List<SoundSliderData>) {
        sliders.clear()
        sliders.addAll(newSliders)
        notifyDataSetChanged()
    }

    fun removeSliderByPlayerId(playerId: Int) {
        // Refreshes only when at least one item matched.
        if (sliders.removeAll { it.playerId == playerId }) {
            notifyDataSetChanged()
        }
    }

    fun clearSliders() {
        sliders.clear()
        notifyDataSetChanged()
    }

    fun removeSliderBySliderId(id: Int) {
        sliders.removeAll { it.sliderUId == id }
        notifyDataSetChanged()
    }
}
