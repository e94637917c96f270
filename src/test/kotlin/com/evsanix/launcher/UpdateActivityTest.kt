/*
 * Tests the game update screen under Robolectric, started in GameUpdate mode against a StubServer
 * that serves the game files. One test leaves all but two local files current and records which
 * files the server hands out. It checks that only those two are fetched, that nothing is outdated
 * afterwards and that MainActivity follows. The other test starts against an unreachable server,
 * then repeats against a working one.
 */
package com.evsanix.launcher

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.evsanix.game.R
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class UpdateActivityTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * A getter, so gameDataDir is asked again on each use.
     */
    private val dir get() = UpdateService.gameDataDir(app)!!

    @Before
    fun setUp() {
        dir.deleteRecursively()
    }

    private fun start() = Robolectric.buildActivity(UpdateActivity::class.java,
        Intent(app, UpdateActivity::class.java).putExtra("mode", UpdateMode.GameUpdate.name)).setup().get()

    @Test
    fun fetchesExactlyTheFilesThatDifferThenOpensMainActivity() = stubs.updateServer().use { server ->
        System.setProperty("launcher.updateUrl", server.url)
        val files = File(server.root, "files")
        files.copyRecursively(dir)
        File(dir, "data/settings.ini").writeText("width=1280\nheight=720\nfps=30\n") // same size, other content
        // A missing file has to be fetched as well.
        File(dir, "texts/ru.txt").delete()
        val fetched = CopyOnWriteArrayList<String>()
        // Every server file gets a handler that records its path before returning its bytes.
        // CopyOnWriteArrayList lets those appends and the later read happen without extra locking.
        files.walk().filter { it.isFile }.map { it.relativeTo(files).invariantSeparatorsPath }.forEach { path ->
            server.handle("/files/$path") { fetched += path; File(files, path).readBytes() }
        }
        val update = start()
        idleUntil { update.isFinishing }
        // Sorted because fetch order is not part of what is checked.
        assertEquals(listOf("data/settings.ini", "texts/ru.txt"), fetched.sorted())
        assertEquals(0, UpdateService.outdated(dir, UpdateService.gameFileList()).size)
        assertEquals("2 из 2: texts/ru.txt", update.findViewById<TextView>(R.id.updateProgressText).text.toString())
        assertEquals(MainActivity::class.java.name, shadowOf(update).nextStartedActivity.component!!.className)
    }

    @Test
    fun aFailedUpdateOffersRepeat() {
        System.setProperty("launcher.updateUrl", StubServer("update").use { it.url })
        val update = start()
        val dialog = shownDialog()
        assertEquals(app.getString(R.string.update_server_error),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        stubs.updateServer().use {
            System.setProperty("launcher.updateUrl", it.url)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idleUntil { update.isFinishing }
        }
        // After a full update into the emptied folder, it holds three files.
        assertEquals(3, dir.walk().count { it.isFile })
        assertEquals(MainActivity::class.java.name, shadowOf(update).nextStartedActivity.component!!.className)
    }
}
