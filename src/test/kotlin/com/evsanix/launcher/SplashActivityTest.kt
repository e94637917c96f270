/*
 * Tests the launcher's splash screen under Robolectric, from permissions to the next activity.
 * Each test binds the update service, deletes the game data folder and points the update URL
 * system property at a StubServer. It then starts SplashActivity and answers the dialogs it shows,
 * checking their messages, whether the splash finishes and which activity it starts. Cases cover
 * an offered game update, current data going straight to MainActivity, no network, a denied
 * permission, an unreachable or incomplete update server, missing external storage, and the GPU
 * type taken from the GL renderer string.
 */
package com.evsanix.launcher

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.evsanix.game.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun setUp() {
        bindUpdateService()
        UpdateService.gameDataDir(app)!!.deleteRecursively()
    }

    private fun start(granted: Boolean = true): SplashActivity {
        // Granting both permissions before the activity is built means it makes no request; with
        // granted false it asks for them, which the denied-permission test reads.
        if (granted) shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
        return Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    }

    private fun useServer(url: String) = System.setProperty("launcher.updateUrl", url)

    private fun AlertDialog.message() = findViewById<TextView>(android.R.id.message)!!.text.toString()

    private fun AlertDialog.click(button: Int) {
        getButton(button).performClick()
        // Drains the main looper after the click, so the dialog or activity it leads to is already
        // there when the test looks.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Robolectric hands out each started intent once, so this gives null when nothing further was
     * started.
     */
    private fun started(activity: SplashActivity) = shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun showsTheProjectChecksAndOffersTheGameUpdate() = stubs.updateServer().use {
        useServer(it.url)
        val splash = start()
        assertEquals("Arizona", splash.findViewById<TextView>(R.id.textView13).text)
        assertTrue(app.getSharedPreferences("flavorType", Context.MODE_PRIVATE).getBoolean("isArizonaType", false))
        val dialog = shownDialog()
        assertEquals(app.getString(R.string.game_update), dialog.message())
        dialog.click(AlertDialog.BUTTON_POSITIVE)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(UpdateActivity::class.java.name, next.component!!.className)
        assertEquals(UpdateMode.GameUpdate.name, next.getStringExtra("mode"))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun upToDateGameDataOpensMainActivity() = stubs.updateServer().use {
        useServer(it.url)
        // With the server's own files already in place, no update is offered, and the splash goes
        // on to MainActivity once its check is done.
        File(it.root, "files").copyRecursively(UpdateService.gameDataDir(app)!!)
        val splash = start()
        idleUntil { splash.isFinishing }
        assertEquals(MainActivity::class.java.name, started(splash))
    }

    @Test
    fun offlineAsksToRepeatUntilANetworkIsThere() = stubs.updateServer().use {
        useServer(it.url)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // The real network info is kept so it can be restored; setting null makes the splash see
        // no connection.
        val network = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        start()
        val offline = shownDialog()
        assertEquals(app.getString(R.string.no_internet), offline.message())
        // Restored before the positive button is pressed, so the retry passes and the update offer
        // follows.
        shadowOf(connectivity).setActiveNetworkInfo(network)
        offline.click(AlertDialog.BUTTON_POSITIVE)
        assertEquals(app.getString(R.string.game_update), shownDialog().message())
    }

    @Test
    fun aDeniedPermissionEndsInTheExitDialog() {
        val splash = start(granted = false)
        val asked = shadowOf(splash).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO), asked.requestedPermissions.toList())
        // Granting the first permission but denying the second is enough to reach the exit dialog.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED))
        val dialog = shownDialog()
        assertEquals(app.getString(R.string.permissions_not_granted), dialog.message())
        dialog.click(AlertDialog.BUTTON_POSITIVE)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun anUnreachableUpdateServerOffersRepeatOrExit() {
        // use closes the server as soon as its URL is read, so nothing answers at that address.
        useServer(StubServer("update").use { it.url })
        val splash = start()
        val launcherCheck = shownDialog()
        assertEquals(app.getString(R.string.update_server_error), launcherCheck.message())
        // The server is back but has no file list: the launcher check passes, the game check fails.
        StubServer("update").use {
            useServer(it.url)
            launcherCheck.click(AlertDialog.BUTTON_POSITIVE)
            // Waits until a newer dialog replaces launcherCheck, because the retry has to reach
            // the server before anything is shown.
            idleUntil { ShadowDialog.getLatestDialog() != launcherCheck }
            val gameCheck = shownDialog()
            assertEquals(app.getString(R.string.update_server_error), gameCheck.message())
            gameCheck.click(AlertDialog.BUTTON_NEGATIVE)
        }
        assertTrue(splash.isFinishing)
        assertNull(started(splash))
    }

    @Test
    fun noGameDataFolderGivesAFalseStatusAndOffersToCheckAgain() = stubs.updateServer().use {
        useServer(it.url)
        // An unknown storage state leaves no game data folder, so the check fails without starting
        // anything. Once storage is mounted, the positive button leads on to the update offer.
        ShadowEnvironment.setExternalStorageState("unknown")
        val splash = start()
        val failed = shownDialog()
        assertEquals(app.getString(R.string.update_check_error), failed.message())
        assertNull(started(splash))
        ShadowEnvironment.setExternalStorageState("mounted")
        failed.click(AlertDialog.BUTTON_POSITIVE)
        idleUntil { ShadowDialog.getLatestDialog() != failed }
        assertEquals(app.getString(R.string.game_update), shownDialog().message())
    }

    @Test
    fun theGpuTypeComesFromTheRenderer() {
        val splash = start(granted = false)
        val gpu = { splash.getSharedPreferences("gpu_type", Context.MODE_PRIVATE).getString("GPU", null) }
        // Each renderer string goes through onSurfaceCreated, and the type saved under GPU in
        // gpu_type preferences is read back. The renderer is the assertion message, so a failure
        // names the input.
        for ((renderer, type) in listOf("Mali-G78 MP14" to "mali", "PowerVR Rogue GE8320" to "powervr",
                "Samsung Xclipse 920" to "adreno", "Adreno (TM) 650" to "adreno")) {
            splash.onSurfaceCreated(glWithRenderer(renderer), null)
            assertEquals(renderer, type, gpu())
        }
        // A software renderer still saves the same type as the last two pairs, but it also raises
        // a dialog whose positive button starts an ACTION_VIEW intent.
        splash.onSurfaceCreated(glWithRenderer("llvmpipe (LLVM 15.0.7)"), null)
        assertEquals("adreno", gpu())
        shownDialog().click(AlertDialog.BUTTON_POSITIVE)
        assertEquals(Intent.ACTION_VIEW, shadowOf(splash).nextStartedActivity.action)
        // A renderer of null ends in IllegalStateException.
        assertThrows(IllegalStateException::class.java) { splash.onSurfaceCreated(glWithRenderer(null), null) }
    }
}
