/*
 * Recycler adapter for the battle pass award list, with one row per APAwardItem bound by position.
 * Every view holder gets the same claim listener. The list is fixed, so new data means a new
 * adapter.
 */
package ru.belvalio.arizonaui.arizonapass.screens.mainscreen

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.belvalio.arizonaui.arizonapass.data.APAwardItem

class GamePassAdapter(private val awards: List<APAwardItem>, private val listener: BattlePassAwardClaimListener): RecyclerView.Adapter<GamePassViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GamePassViewHolder {
        return GamePassViewHolder.create(parent, listener)
    }

    override fun onBindViewHolder(holder: GamePassViewHolder, position: Int) {
        holder.bind(awards[position])
    }

    override fun getItemCount(): Int {
        return awards.size
    }
}
