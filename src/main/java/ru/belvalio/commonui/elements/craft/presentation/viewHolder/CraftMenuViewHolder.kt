/*
 * Binds a text menu tab that looks selected when its position matches selectedItemPosition. A tap
 * reports only its current adapter position.
 */
package ru.belvalio.commonui.elements.craft.presentation.viewHolder

import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import ru.belvalio.commonui.R
import ru.belvalio.commonui.databinding.ItemMenuBtnBinding

class CraftMenuViewHolder(
    private val binding: ItemMenuBtnBinding,
    private val onItemClicked: (
        position: Int,
    ) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        item: String,
        position: Int,
        selectedItemPosition: Int
    ) = with(binding) {
        tvCraftMenu.text = item

        // Both branches set the background and the text color, so a recycled row never keeps the
        // other state. For example, position 2 with selection 2 gets the white background and
        // black text.
        when {
            position == selectedItemPosition -> {
                parentLayout.setBackgroundResource(R.drawable.paralel_white)
                tvCraftMenu.setTextColor(Color.parseColor("#000000"))
            }

            else -> {
                parentLayout.setBackgroundResource(R.drawable.paralel_grey)
                tvCraftMenu.setTextColor(Color.parseColor("#FFFFFF"))
            }
        }

        root.setOnClickListener {
            onItemClicked(adapterPosition)
        }
    }

}
