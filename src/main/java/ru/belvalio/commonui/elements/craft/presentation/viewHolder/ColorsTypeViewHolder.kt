/*
 * Binds one color swatch in a recycler list. The card is tinted with the item's color and labeled
 * with its name, then overridden for locked items and for one special color value. A tap passes
 * the item and its position to the callback.
 */
package ru.belvalio.commonui.elements.craft.presentation.viewHolder

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.belvalio.commonui.R
import ru.belvalio.commonui.databinding.ItemColorBinding
import ru.belvalio.commonui.elements.craft.domain.ItemColor
import ru.belvalio.commonui.utils.getColorTint

class ColorsTypeViewHolder(
    private val binding: ItemColorBinding,
    private val onItemClicked: (
        item: ItemColor,
        position: Int,
    ) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ItemColor) = with(binding) {
        // Defaults are reapplied on every bind, so a recycled holder drops a previous locked
        // item's background and hidden label.
        viewBgLocked.setBackgroundResource(R.drawable.shining_craft_color_test2)

        parentCardView.setCardBackgroundColor(item.color.getColorTint())
        tvColorName.text = item.name
        tvColorName.visibility = View.VISIBLE

        if (item.isLocked) {
            tvColorName.visibility = View.GONE
            viewBgLocked.setBackgroundResource(R.drawable.bg_locked_color_item)
            parentCardView.setCardBackgroundColor(R.color.transparent100.getColorTint())
        }

        // This is checked after the lock, so a locked item with this value ends with this
        // background while its label stays hidden.
        if (item.color == 0xCC_CC_CC_FF.toInt()) {
            tvColorName.text = "Без цвета"
            tvColorName.setTextColor(Color.parseColor("#FFFFFF"))
            viewBgLocked.setBackgroundResource(R.drawable.bg_item_without_color)
            parentCardView.setCardBackgroundColor(
                R.color.transparent100.getColorTint()
            )
        }

        root.setOnClickListener {
            onItemClicked(item, position)
        }
    }
}
