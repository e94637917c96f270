/*
 * Draws one level row of the battle pass award list. bind writes the level caption and progress.
 * It then calls bindAward to style the standard and premium award cells the same way, passing the
 * premium flag along. Only a cell whose award has availableToReceive set gets a click listener,
 * which hands the award, level and flag to BattlePassAwardClaimListener.
 */
package ru.belvalio.arizonaui.arizonapass.screens.mainscreen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.belvalio.arizonaui.R
import ru.belvalio.arizonaui.arizonapass.data.APAward
import ru.belvalio.arizonaui.arizonapass.data.APAwardItem

/** One level of the award list; a claimable award (green) is claimed through the listener on a tap. */
class GamePassViewHolder(view: View, private val listener: BattlePassAwardClaimListener) :
    RecyclerView.ViewHolder(view) {
    private val levelText: TextView = view.findViewById(R.id.level)
    private val progress: ProgressBar = view.findViewById(R.id.progress)
    private val commonAward: TextView = view.findViewById(R.id.common_award)
    private val premiumAward: TextView = view.findViewById(R.id.premium_award)

    fun bind(item: APAwardItem) {
        // The level comes from the row's place in the list: the row at position 0 shows level 1,
        // so the list must hold one item per level, starting with the first.
        val level = layoutPosition + 1
        levelText.text = "Уровень $level · ${item.lvlExpRequired} опыта"
        progress.progress = item.progress
        bindAward(commonAward, item.first, level, false)
        bindAward(premiumAward, item.second, level, true)
    }

    private fun bindAward(view: TextView, award: APAward, level: Int, premium: Boolean) {
        view.text = award.title
        view.setBackgroundResource(if (award.availableToReceive) R.drawable.ap_button_ok else R.drawable.ap_award_bg)
        // Passing null clears a listener left over from an earlier bind, since a holder is reused
        // for other levels.
        view.setOnClickListener(if (award.availableToReceive) View.OnClickListener {
            listener.claimAward(award, level, premium)
        } else null)
    }

    companion object {
        fun create(parent: ViewGroup, listener: BattlePassAwardClaimListener) = GamePassViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.game_pass_item, parent, false), listener)
    }
}
