/*
 * Shows server lists as a ViewPager2 whose tabs are bound by TabLayoutMediator: a favorites page
 * at position 0, then one page per server type. Page count and tabPositionToServerType both come
 * from rodinaOrArizona, so they must agree. Every position above 0 must be a map key, or building
 * or tinting that tab throws. Icons are gray when unselected and colored when selected. onResume
 * selects favorites if the observed list is non-empty, otherwise position 1.
 */
package com.evsanix.launcher.ui.servers

import android.graphics.PorterDuff
import android.os.Bundle
import android.transition.TransitionInflater
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.evsanix.game.R
import com.evsanix.game.databinding.FragmentServersBinding
import com.evsanix.launcher.MainViewModel
import com.evsanix.launcher.model.servers.SAMPServerInfo
import com.evsanix.launcher.model.servers.ServerType
import com.evsanix.launcher.util.isArizona
import com.evsanix.launcher.util.isRodina
import com.evsanix.launcher.util.rodinaOrArizona
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import androidx.viewpager2.adapter.FragmentStateAdapter

@AndroidEntryPoint(Fragment::class)
class ServersFragment : Hilt_ServersFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: FragmentServersBinding? = null
    lateinit var pagerAdapter: PagerAdapter
    private val binding get() = _binding!!

    private val mainViewModel: MainViewModel by viewModels()

    /**
     * Starts empty, so onResume picks position 1 unless the observer has already delivered a
     * non-empty list.
     */
    private var favoriteList: List<SAMPServerInfo> = emptyList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentServersBinding.inflate(inflater, container, false)

        // Favorites tab plus one tab per server type
        pagerAdapter = PagerAdapter(
            this,
            rodinaOrArizona(
                { tabPositionToServerTypeRodina.size + 1 },
                { tabPositionToServerTypeArizona.size + 1 }
            )
        )
        // Keeps up to two pages on each side of the visible one alive.
        binding.viewpager.offscreenPageLimit = 2
        binding.viewpager.adapter = pagerAdapter

        if (isRodina()) {
            binding.tabs.setSelectedTabIndicatorColor(resources.getColor(R.color.rodina_color))
        }

        // Position 0 gets the star icon; any other position gets its mapped type's uncolored logo.
        // An unmapped position throws. Every icon starts gray, and the text is cleared so only the
        // icon shows.
        TabLayoutMediator(binding.tabs, binding.viewpager) { tab, position ->
            tab.setCustomView(R.layout.project_tab_item_layout)
            tab.customView?.findViewById<ImageView>(R.id.icon)?.let { iconImageView ->
                iconImageView.setImageResource(
                    if (position == 0) R.drawable.star_uncolored
                    else tabPositionToServerType[position]?.serverUncoloredLogo
                        ?: throw IllegalArgumentException("Incorrect position")
                )
            }
            tab.customView?.findViewById<ImageView>(R.id.icon)?.let {
                it.setColorFilter(resources.getColor(R.color.gray_blue))
            }
            tab.text = null
        }.attach()

        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // On Arizona, position 0 takes the favorite color and others their type's color;
                // any other build colors every tab the same.
                val color =
                    if (isArizona()) {
                        if (tab.position == 0) R.color.favorite_color
                        else tabPositionToServerType[tab.position]?.serverColor
                            ?: throw IllegalArgumentException("Incorrect position")
                    } else {
                        R.color.rodina_color
                    }

                tab.customView?.findViewById<ImageView>(R.id.icon)?.let {
                    it.setColorFilter(resources.getColor(color), PorterDuff.Mode.SRC_ATOP)
                }

                // On Rodina, position 2 opens a notice that back presses and outside taps cannot
                // dismiss. Its button reselects position 1.
                if (isRodina() && tab.position == 2) {
                    val dialog = MaterialAlertDialogBuilder(requireContext())
                        .setMessage("Coming soon...")
                        .setPositiveButton(R.string.accept) { _, _ ->
                            binding.tabs.selectTab(binding.tabs.getTabAt(1), true)
                        }
                        .create()
                    dialog.setCancelable(false)
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.show()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.findViewById<ImageView>(R.id.icon)?.let {
                    it.setColorFilter(resources.getColor(R.color.gray_blue))
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })


        // Only stores the list; the selection it drives is made in onResume, so changes while
        // resumed leave the current tab alone.
        mainViewModel.favoriteServersLiveData.observe(viewLifecycleOwner) {
            favoriteList = it
        }

        binding.backLayout.setOnClickListener { findNavController().navigateUp() }

        return binding.root
    }

    /**
     * Tints the tab before selecting it. The selection is cleared first, so onTabSelected then
     * applies its own color even when the tab was already selected.
     */
    private fun selectTab(index: Int) {
        binding.tabs.selectTab(null)
        binding.tabs.selectTab(
            binding.tabs.getTabAt(index)?.also {
                it.customView?.findViewById<ImageView>(R.id.icon)?.let {
                    it.setColorFilter(resources.getColor(R.color.favorite_color))
                }
            }
        )
    }

    /**
     * Each page is built from its position alone, so page p is whatever
     * ServerListTabFragment.newInstance makes of p.
     */
    inner class PagerAdapter(fragment: Fragment, private val pageCount: Int) :
        FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int = pageCount
        override fun createFragment(position: Int): Fragment {
            return ServerListTabFragment.newInstance(position)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val inflater = TransitionInflater.from(requireContext())
        exitTransition = inflater.inflateTransition(R.transition.fade)
        enterTransition = inflater.inflateTransition(R.transition.fade)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning here resets the tab: with three favorites it selects
        // 0, with none it selects 1.
        if (favoriteList.isEmpty()) {
            selectTab(1)
        } else selectTab(0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        /**
         * Fixed when the companion initializes. onCreateView adds one page for favorites to this
         * map's size, e.g. 4 entries give 5 pages. Positions 1 to 4 must then be keys.
         */
        val tabPositionToServerType: Map<Int, ServerType> = rodinaOrArizona(
            { tabPositionToServerTypeRodina },
            { tabPositionToServerTypeArizona }
        )

        @JvmStatic
        fun newInstance() =
            ServersFragment()
    }
}
