/*
 * Binds one craft item row with its name, an icon and a selection marker, and passes clicks to the
 * callback.
 */
package ru.belvalio.commonui.elements.craft.presentation.viewHolder

import android.content.Context
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ru.belvalio.commonui.R
import ru.belvalio.commonui.databinding.ItemBulletBinding
import ru.belvalio.commonui.elements.craft.domain.CraftItem
import ru.belvalio.commonui.utils.getBitmapFromVectorDrawable
import ru.belvalio.commonui.utils.setImage

class CraftItemsViewHolder(
    private val binding: ItemBulletBinding,
    private val onItemClicked: (
        item: CraftItem,
        position: Int,
    ) -> Unit,
    private val context: Context,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        item: CraftItem,
        position: Int,
        selectedItemPosition: Int
    ) = with(binding) {
        with(item) {
            tvItemName.text = name
        }

        // The marker shows only when this row's bound position equals the selected position.
        selectedView.isVisible = position == selectedItemPosition

        root.setOnClickListener {
            // Uses adapterPosition at click time rather than the bound position, so the reported
            // index follows later moves in the list.
            onItemClicked(item, adapterPosition)
        }

        when {
            // A missing bitmap falls back to a warning icon rasterized from a vector drawable.
            item.itemBitmap == null -> {
                ivItemIcon.setImage(
                    getBitmapFromVectorDrawable(
                        context,
                        R.drawable.baseline_warning_24
                    )
                )
            }

            else -> item.itemBitmap?.let {
                ivItemIcon.setImage(it)
            }
        }
    }
}
