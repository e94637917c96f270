/*
 * Shows one tab of the servers screen as a list of server rows. Each tab reads its position from
 * the arguments that newInstance sets. Position 0 observes the favourites. Any other position
 * observes the servers of the ServerType that ServersFragment.tabPositionToServerType maps it to.
 * Both observed lists are kept in fields that the inner adapter reads, and each update redraws the
 * whole list. Tapping a row's star calls toggleFavorite on the view model shared with the parent
 * fragment, and the favourites observer then recolours the stars.
 */
package com.evsanix.launcher.ui.servers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.evsanix.game.R
import com.evsanix.launcher.MainViewModel
import com.evsanix.launcher.model.servers.SAMPServerInfo
import com.evsanix.launcher.model.servers.ServerType

/**
 * Tab positions start at 1 because position 0 is the favourites tab; a position missing from the
 * map in use makes getValue throw NoSuchElementException.
 */
val tabPositionToServerTypeArizona = mapOf(
    1 to ServerType.ARIZONA_MOBILE, 2 to ServerType.ARIZONA, 3 to ServerType.VILLAGE,
    4 to ServerType.DIAMOND, 5 to ServerType.EVOLVE,
)
val tabPositionToServerTypeRodina = mapOf(1 to ServerType.RODINA, 2 to ServerType.RODINA_MOBILE)

/** A tab of the servers screen: the favourites (position 0) or its type's servers, each with a favourite star. */
class ServerListTabFragment : Fragment() {
    // ServersFragment's, so both see the same favourites
    private val mainViewModel: MainViewModel by viewModels({ requireParentFragment() })
    // The rows of this tab; on the favourites tab both observers fill it and favorites with the
    // same list.
    private var servers = emptyList<SAMPServerInfo>()
    private var favorites = emptyList<SAMPServerInfo>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = inflater.inflate(R.layout.server_list_tab, container, false) as RecyclerView
        list.adapter = Adapter()
        val position = requireArguments().getInt(POSITION)
        val shown = if (position == 0) mainViewModel.favoriteServersLiveData
        else mainViewModel.servers(ServersFragment.tabPositionToServerType.getValue(position))
        // notifyDataSetChanged redraws every row, since a new list comes with no per-row change
        // information.
        shown.observe(viewLifecycleOwner) { servers = it; list.adapter!!.notifyDataSetChanged() }
        mainViewModel.favoriteServersLiveData.observe(viewLifecycleOwner) { favorites = it; list.adapter!!.notifyDataSetChanged() }
        return list
    }

    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = servers.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.server_item, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val server = servers[position]
            val row = holder.itemView
            row.findViewById<TextView>(R.id.name).text = server.name
            row.findViewById<TextView>(R.id.online).text = getString(R.string.servers_online, server.online, server.maxOnline)
            row.findViewById<ImageView>(R.id.favorite).apply {
                // Compared by address rather than by data class equality, which would also compare
                // the name and online counts.
                val favorite = favorites.any { it.address == server.address }
                setColorFilter(resources.getColor(if (favorite) R.color.favorite_color else R.color.gray_blue))
                setOnClickListener { mainViewModel.toggleFavorite(server) }
            }
        }
    }

    companion object {
        private const val POSITION = "position"

        /**
         * The position goes into the arguments so that onCreateView finds it again after the
         * fragment is recreated.
         */
        fun newInstance(position: Int) = ServerListTabFragment().apply { arguments = bundleOf(POSITION to position) }
    }
}
