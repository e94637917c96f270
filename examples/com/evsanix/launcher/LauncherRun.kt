/*
 * Drives the launcher from splash to servers screen under Robolectric, all on the main looper. A
 * stub update server and a stub monitor server are started first, and their URLs are put in system
 * properties before any activity is built, so the launcher code reads them. The splash gets a fake
 * GL renderer and granted permissions, and its update dialog is accepted. Each later activity is
 * built from the intent that the previous one started. The helpers idleUntil, shownDialog and
 * showScreen drain the looper and record each screen's texts and a PNG.
 */
package com.evsanix.launcher

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.evsanix.game.R
import com.google.android.material.tabs.TabLayout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import stubs.StubServer
import ru.belvalio.example.screenTexts
import ru.belvalio.example.showScreen

/**
 * Starts the launcher under Robolectric against the update server's stand-in (README: "Start the
 * launcher"): SplashActivity, its checks, the update dialog, UpdateActivity, MainActivity's servers
 * screen against the monitor server's stand-in (tabs, a list, marking a favourite). Prints
 * what each screen shows and saves a PNG of each under target/launcher.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h400dp")
class LauncherRun {
    private fun show(name: String, root: View) = showScreen(name, root, "launcher")

    /**
     * Drains the main looper after the click so that whatever the click posts has run before the
     * next step reads the started activity or the screen.
     */
    private fun click(dialog: AlertDialog, button: Int) {
        println("click: ${dialog.getButton(button).text}")
        dialog.getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun launcher() = stubs.updateServer().use { server ->
        System.setProperty("launcher.updateUrl", server.url)
        println("update server stand-in at ${server.url}")
        // The monitor URL is set now, before MainActivity is built further on; this server is
        // outside the use block, so it is closed explicitly at the end.
        val monitor = StubServer("monitor").also { System.setProperty("launcher.monitorUrl", it.url) }
        println("monitor server stand-in at ${monitor.url}")
        // Registers the UpdateService binder before the splash is set up, so a bindService made
        // during its creation connects.
        bindUpdateService()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        println("toast: ${ShadowToast.getTextOfLatestToast()}")
        // The device's GPU, reported to the splash's GL surface
        splash.onSurfaceCreated(glWithRenderer("Mali-G78 MP14"), null)
        println("gpu_type: ${splash.getSharedPreferences("gpu_type", 0).getString("GPU", null)}")
        val asked = shadowOf(splash).lastRequestedPermission
        // Takes the permission screen's intent off the started-activity queue, so the later
        // nextStartedActivity read returns the activity that the update dialog starts.
        shadowOf(splash).nextStartedActivity // the system's permission screen
        println("permissions asked: ${asked.requestedPermissions.joinToString()}")
        show("splash", splash.window.decorView)
        println("permissions: granted")
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
        // Every requested permission is answered as granted, with a result array sized to the
        // request, after the shadow application has granted them so permission checks agree.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        val dialog = shownDialog()
        show("splash-update-dialog", dialog.window!!.decorView)
        click(dialog, AlertDialog.BUTTON_POSITIVE)
        val update = Robolectric.buildActivity(UpdateActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        // UpdateActivity downloads on its own thread and posts finish to the looper, so the looper
        // is drained until that has run.
        idleUntil { update.isFinishing }
        show("update", update.window.decorView)
        val dir = UpdateService.gameDataDir(update)!!
        println("game data: ${dir.walk().filter { it.isFile }.map { it.relativeTo(dir) }.joinToString()}")
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(update).nextStartedActivity).setup().get()
        val servers = main.serversFragment()
        val tabs = main.findViewById<TabLayout>(R.id.tabs)
        // Tab 1's list fills only after the monitor's reply is delivered on the main looper, so
        // this waits until it has a child.
        idleUntil { servers.list(1).childCount > 0 }
        println("tabs: ${tabs.tabCount}, selected: ${tabs.selectedTabPosition}; tab 1 lists: ${screenTexts(servers.list(1)).joinToString(" | ")}")
        show("servers", main.window.decorView)
        println("click: favourite star of ${screenTexts(servers.list(1).getChildAt(1)).first()}")
        // Toggles the favourite of the second row in tab 1, which should then appear in tab 0.
        servers.list(1).getChildAt(1).findViewById<View>(R.id.favorite).performClick()
        println("click: tab 0")
        tabs.getTabAt(0)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        println("tab 0 (favourites) lists: ${screenTexts(servers.list(0)).joinToString(" | ")}")
        show("servers-favorites", main.window.decorView)
        monitor.close()
    }
}
