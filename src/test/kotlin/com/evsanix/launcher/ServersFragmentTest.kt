/*
 * Drives the launcher's servers screen inside MainActivity under Robolectric. Before each test,
 * ServersScreen points both monitor URL system properties at its own StubServer pair and clears
 * the favourites preferences. It also supplies helpers to start the activity, reach tab icons,
 * build expected tints, read row names and drain the main looper. The tests cover the default tab,
 * favourites kept across restarts, per-tab icons and tints, and falling back to the secondary
 * monitor. The subclass sets its flavour in its own @Before, which JUnit runs after the base one.
 */
package com.evsanix.launcher

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.evsanix.game.R
import com.evsanix.launcher.ui.servers.ServersFragment
import com.evsanix.launcher.util.flavor
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.StubServer

private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

/** MainActivity's servers screen against two monitor stand-ins (main, secondary), no favourites at first. */
abstract class ServersScreen {
    val main = StubServer("monitor")
    val secondary = StubServer("monitor")

    @Before
    fun useMonitors() {
        System.setProperty("launcher.monitorUrl", main.url)
        System.setProperty("launcher.monitorSecondaryUrl", secondary.url)
        // Clearing with commit means each test begins with no favourites, which is why a first
        // start opens on tab 1.
        app.getSharedPreferences("favorite_servers", 0).edit().clear().commit()
    }

    @After
    fun close() {
        main.close()
        secondary.close()
    }

    // Each call builds and sets up a new MainActivity. Calling it again within a test acts as a
    // restart that reads whatever favourites the earlier one saved.
    fun start(): ServersFragment = Robolectric.buildActivity(MainActivity::class.java).setup().get().serversFragment()

    fun ServersFragment.tabs() = requireView().findViewById<TabLayout>(R.id.tabs)

    // Each tab needs a custom view holding R.id.icon; a missing tab or view ends in a
    // NullPointerException through !!.
    fun TabLayout.icon(position: Int) = getTabAt(position)!!.customView!!.findViewById<ImageView>(R.id.icon)

    // Comparing this with an ImageView's colorFilter relies on PorterDuffColorFilter equality by
    // colour and mode.
    fun tint(color: Int) = PorterDuffColorFilter(app.getColor(color), PorterDuff.Mode.SRC_ATOP)

    // childCount covers only the rows the RecyclerView has laid out, so what names returns depends
    // on the configured screen size.
    fun names(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.name).text.toString() }

    // Runs only what is already queued on the main looper; results that wait on the servers
    // answering are awaited with idleUntil.
    fun idle() = shadowOf(Looper.getMainLooper()).idle()
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w800dp-h400dp")
class ServersFragmentTest : ServersScreen() {
    @Test
    fun listsTheServersAndKeepsAMarkedFavouriteAcrossStarts() {
        val servers = start()
        assertEquals(1, servers.tabs().selectedTabPosition)
        idleUntil { servers.list(1).childCount > 0 }
        assertEquals(listOf("Mobile I", "Mobile II", "Mobile III"), names(servers.list(1)))
        // Row 1 shows 274 of 1000 online. Starring it should put it alone on tab 0 and tint its
        // own star.
        val row = servers.list(1).getChildAt(1)
        assertEquals("274 / 1000", row.findViewById<TextView>(R.id.online).text.toString())
        row.findViewById<ImageView>(R.id.favorite).performClick()
        idle()
        assertEquals(listOf("Mobile II"), names(servers.list(0)))
        assertEquals(tint(R.color.favorite_color), servers.list(1).getChildAt(1).findViewById<ImageView>(R.id.favorite).colorFilter)

        // The second start finds the saved favourite and opens on tab 0. Removing it there empties
        // the tab, and a third start is back on tab 1.
        val again = start()
        assertEquals(0, again.tabs().selectedTabPosition)
        assertEquals(listOf("Mobile II"), names(again.list(0)))
        again.list(0).getChildAt(0).findViewById<ImageView>(R.id.favorite).performClick()
        idle()
        assertEquals(emptyList<String>(), names(again.list(0)))
        assertEquals(1, start().tabs().selectedTabPosition)
    }

    @Test
    fun arizonaTabsHaveTheTypesIconsAndTheSelectedOneItsColour() {
        val tabs = start().tabs()
        val icons = listOf(R.drawable.star_uncolored, R.drawable.arizona_mobile_logo, R.drawable.arizona_logo,
            R.drawable.village_logo, R.drawable.diamond_logo, R.drawable.evolve_logo)
        assertEquals(icons, (0 until tabs.tabCount).map { shadowOf(tabs.icon(it).drawable).createdFromResId })
        // The selected tab's icon carries its own colour and a deselected one turns gray_blue:
        // selecting tab 3 greys tab 1, and tab 0 takes favorite_color once selected.
        assertEquals(tint(R.color.arizona_mobile_color), tabs.icon(1).colorFilter)
        tabs.getTabAt(3)!!.select()
        assertEquals(tint(R.color.village_color), tabs.icon(3).colorFilter)
        assertEquals(tint(R.color.gray_blue), tabs.icon(1).colorFilter)
        tabs.getTabAt(0)!!.select()
        assertEquals(tint(R.color.favorite_color), tabs.icon(0).colorFilter)
    }

    @Test
    fun listComesFromTheSecondaryWhenTheMainFails() {
        // With main closed before start, the four names on tab 2 can only have come from the
        // secondary server.
        main.close()
        val servers = start()
        servers.tabs().getTabAt(2)!!.select()
        idleUntil { servers.list(2).childCount > 0 }
        assertEquals(listOf("Phoenix", "Tucson", "Scottdale", "Chandler"), names(servers.list(2)))
    }
}

/**
 * Rodina's servers screen. ServersFragment picks its flavour's tabs once per sandbox, so this class
 * has its own (a different instrumentation config).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w800dp-h400dp", instrumentedPackages = ["com.evsanix.launcher.util"])
class RodinaServersFragmentTest : ServersScreen() {
    @Before
    fun rodina() {
        flavor = "rodina"
    }

    @Test
    fun rodinaTabsShareItsColour() {
        val tabs = start().tabs()
        assertEquals(listOf(R.drawable.star_uncolored, R.drawable.rodina_logo, R.drawable.rodina_mobile_logo),
            (0 until tabs.tabCount).map { shadowOf(tabs.icon(it).drawable).createdFromResId })
        assertEquals(tint(R.color.rodina_color), tabs.icon(1).colorFilter)
        tabs.getTabAt(0)!!.select()
        assertEquals(tint(R.color.rodina_color), tabs.icon(0).colorFilter)
    }

    @Test
    fun tab2SaysComingSoonAndGoesBackToTab1() {
        val tabs = start().tabs()
        tabs.getTabAt(2)!!.select()
        val dialog = shownDialog()
        assertEquals("Coming soon...", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The cancel listener throws, so the back press must leave the dialog open. Only then does
        // the positive button close it and return the selection to tab 1.
        dialog.setOnCancelListener { throw AssertionError("cancelled") }
        dialog.onBackPressed()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertEquals(1, tabs.selectedTabPosition)
    }
}
