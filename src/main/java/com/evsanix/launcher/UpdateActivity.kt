/*
 * Runs the game data update. On creation it checks the mode extra and, for GameUpdate, starts a
 * background thread that downloads each file UpdateService.outdated reports and writes it under
 * the game data folder. Progress updates and the final switch to MainActivity are posted to the UI
 * thread, because views may only be touched there. Any failure shows a dialog that cannot be
 * cancelled; its retry button runs the whole pass again.
 */
package com.evsanix.launcher

import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.evsanix.game.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.io.File
import java.io.IOException
import java.net.URL
import kotlin.concurrent.thread

/** Mode GameUpdate (extra "mode"): fetches the game's files that differ from the update server's, then MainActivity. */
class UpdateActivity : AppCompatActivity() {
    private lateinit var progress: ProgressBar
    private lateinit var progressText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update)
        progress = findViewById(R.id.updateProgress)
        progressText = findViewById(R.id.updateProgressText)
        // Any other mode, or no mode extra, finishes the activity at once.
        if (intent.getStringExtra("mode") == UpdateMode.GameUpdate.name) updateGame() else finish()
    }

    private fun updateGame() {
        thread { update() }
    }

    private fun update() {
        try {
            val dir = UpdateService.gameDataDir(this) ?: throw IOException("no external storage")
            // The outdated list is worked out again on each pass, so a retry after a failure skips
            // files already written with the right size and hash.
            val files = UpdateService.outdated(dir, UpdateService.gameFileList())
            files.forEachIndexed { i, file ->
                val bytes = URL(UpdateService.baseUrl + "files/" + file.path).readBytes()
                File(dir, file.path).apply { parentFile?.mkdirs() }.writeBytes(bytes)
                runOnUiThread {
                    // i + 1 is the count of files done so far; for example, after the third of ten
                    // files the bar shows 3 of 10.
                    progress.max = files.size
                    progress.progress = i + 1
                    progressText.text = getString(R.string.update_progress, i + 1, files.size, file.path)
                }
            }
            runOnUiThread {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
        } catch (e: Exception) {
            runOnUiThread {
                MaterialAlertDialogBuilder(this)
                    .setMessage(R.string.update_server_error)
                    .setPositiveButton(R.string.repeat) { _, _ -> updateGame() }
                    .setNegativeButton(R.string.exit) { _, _ -> finishAffinity() }
                    .setCancelable(false)
                    .show()
            }
        }
    }
}
