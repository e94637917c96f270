/*
 * Shows shop items in a RecyclerView where only one row can be selected at a time. Tapping a row
 * toggles the shared selectedItemId, and only the selected row shows its group of views. Each bind
 * reads selectedItemId, so after a toggle the whole list is rebound. Pressing a row's buy button
 * hands that item to onItemBought.
 */
package ru.belvalio.arizonaui.arizonapass.screens.shop

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import ru.belvalio.arizonaui.arizonapass.toArizonaCDNImageURI
import ru.belvalio.arizonaui.databinding.ApShopItemBinding

class APShopAdapter(
    private val items: List<APShopItem>,
    private val onItemBought: (APShopItem) -> Unit
) : RecyclerView.Adapter<APShopAdapter.ShopItemViewHolder>() {
    inner class ShopItemViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val binding = ApShopItemBinding.bind(view)

        fun bind(shopItem: APShopItem) {
            binding.itemName.text = shopItem.title
            binding.itemPrice.text = shopItem.price.toString()
            Picasso.get().load(shopItem.image.toArizonaCDNImageURI()).into(binding.itemImage)

            // Rows are recycled, so both branches are needed; without the else branch a reused row
            // could keep another row's visible group.
            if(shopItem.id == selectedItemId)
                binding.group.visibility = View.VISIBLE
            else
                binding.group.visibility = View.GONE

            binding.buyButton.setOnClickListener {
                onItemBought(shopItem)
            }

            // Tapping an item toggles its selection
            binding.root.setOnClickListener {
                if(selectedItemId != shopItem.id)
                {
                    selectedItemId = shopItem.id
                }
                else
                {
                    selectedItemId = -1
                }
                // The previously selected row can be anywhere in the list, so every row is rebound
                // to hide its group.
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopItemViewHolder {
        return ShopItemViewHolder(
            ApShopItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).root
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: APShopAdapter.ShopItemViewHolder, position: Int) {
        holder.bind(items[position])
    }
    /**
     * -1 means no row is selected, and all view holders of this adapter share this value.
     */
    private var selectedItemId: Int = -1
}
