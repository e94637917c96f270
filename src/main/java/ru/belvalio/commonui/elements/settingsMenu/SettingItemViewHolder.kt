/*
 * Holds one settings row and binds its views once at creation; settingItemPosition reads the
 * adapter position live, so it can be RecyclerView.NO_POSITION.
 */
package ru.belvalio.commonui.elements.settingsMenu

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.belvalio.commonui.databinding.SettingItemBinding

class SettingItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding = SettingItemBinding.bind(itemView)

    val settingItemPosition: Int
        get() = bindingAdapterPosition
}
