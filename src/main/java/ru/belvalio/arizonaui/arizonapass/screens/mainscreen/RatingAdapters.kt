/*
 * Backs the two lists of the battle pass rating tab with one shared row holder that holds a single
 * TextView. RatingServersAdapter keeps the picked index and reports each new pick through its
 * callback. RatingAdapter numbers the players from 1 in list order.
 */
package ru.belvalio.arizonaui.arizonapass.screens.mainscreen

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.belvalio.arizonaui.R
import ru.belvalio.arizonaui.arizonapass.data.APRatingPlayer

private class RowHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.ap_rating_row, parent, false)
) {
    /**
     * The root of the row layout must be a TextView, or this cast throws ClassCastException.
     */
    val text = itemView as TextView
}

/** The rating tab's servers; a tap picks one (highlighted) and hands its index to selected. */
class RatingServersAdapter(
    private val selected: (Int) -> Unit,
    private val servers: List<String>,
    initiallySelected: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var current = initiallySelected

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = RowHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RowHolder).text.text = servers[position]
        // Resource 0 removes the background, so a reused row that was highlighted before loses its
        // highlight.
        holder.text.setBackgroundResource(if (position == current) R.drawable.ap_button else 0)
        holder.text.setOnClickListener {
            // Read at click time rather than taken from position, because the holder may have
            // moved since it was bound.
            current = holder.bindingAdapterPosition
            // Redraws all rows so that both the old pick and the new pick update their highlight.
            notifyDataSetChanged()
            selected(current)
        }
    }

    override fun getItemCount() = servers.size
}

/** The rating tab's players, in the order the backend sends them. */
class RatingAdapter(private val players: List<APRatingPlayer>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = RowHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RowHolder).text.text = "${position + 1}. ${players[position].name} · ${players[position].exp}"
    }

    override fun getItemCount() = players.size
}
