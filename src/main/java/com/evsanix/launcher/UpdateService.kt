/*
 * Answers the launcher's update checks through a Messenger-bound service. Incoming messages arrive
 * on the main looper, and each is handed to a single worker thread, so network and hashing work
 * stays off that looper and checks run one at a time in arrival order. Each outcome is packed into
 * a Bundle and sent to the sender's replyTo with the same what. The companion's helpers are also
 * used by UpdateActivity: they fetch files.json from the base URL and compare local files by size
 * and MD5.
 */
package com.evsanix.launcher

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.util.Log
import com.google.gson.Gson
import java.io.File
import java.net.URL
import java.security.MessageDigest
import java.util.concurrent.Executors

/**
 * Checks against the update server (setting `launcher.updateUrl`). Message 3: the launcher's
 * version; message 0: the game's data files against the server's file list. Each reply (same
 * `what`, to replyTo) carries `errno`, and for 0 `status` and `isGameDataUpdateExists`.
 */
class UpdateService : Service() {
    enum class Errno { Success, UpdateServerUnreachable }

    class GameFile(val path: String, val size: Long, val hash: String)

    private val worker = Executors.newSingleThreadExecutor()

    private val messenger = Messenger(object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // what and replyTo are copied before the hand-off, because the Message is recycled
            // once handleMessage returns.
            val what = msg.what
            val replyTo = msg.replyTo
            worker.execute {
                val data = Bundle()
                try {
                    // Any what other than 3 runs the game check.
                    if (what == 3) checkLauncher() else checkGame(data)
                    data.putSerializable("errno", Errno.Success)
                } catch (e: Exception) {
                    Log.w("UpdateService", "update server: $e")
                    data.putSerializable("errno", Errno.UpdateServerUnreachable)
                }
                // errno is set on both paths, so a reply is sent even when the check fails.
                replyTo.send(Message.obtain(null, what).also { it.data = data })
            }
        }
    })

    private fun checkLauncher() {
        // The version file's trimmed text is parsed as an Int; text that is not a number throws
        // and is reported as UpdateServerUnreachable.
        val latest = String(URL(baseUrl + "version").readBytes()).trim().toInt()
        val own = packageManager.getPackageInfo(packageName, 0).versionCode
        if (latest > own) Log.i("UpdateService", "launcher $own, update server has $latest")
    }

    private fun checkGame(data: Bundle) {
        val files = gameFileList()
        val dir = gameDataDir(this)
        // status false means there is no external storage; isGameDataUpdateExists is then false
        // without any comparison.
        data.putBoolean("status", dir != null)
        data.putBoolean("isGameDataUpdateExists", dir != null && outdated(dir, files).isNotEmpty())
    }

    override fun onBind(intent: Intent): IBinder = messenger.binder

    override fun onDestroy() {
        worker.shutdown()
        super.onDestroy()
    }

    companion object {
        val baseUrl: String get() = System.getProperty("launcher.updateUrl", "https://update.example/")

        /** The game's data folder; null while external storage is unavailable. */
        fun gameDataDir(context: Context): File? = context.getExternalFilesDir(null)

        fun gameFileList(): List<GameFile> =
            Gson().fromJson(String(URL(baseUrl + "files.json").readBytes()), Array<GameFile>::class.java).toList()

        fun outdated(dir: File, files: List<GameFile>) = files.filter {
            val local = File(dir, it.path)
            // Checks the cheapest test first: a missing file, then a size mismatch, and hashes the
            // file only when the sizes match.
            !local.isFile || local.length() != it.size || md5(local) != it.hash
        }

        private fun md5(file: File) =
            MessageDigest.getInstance("MD5").digest(file.readBytes()).joinToString("") { "%02x".format(it) }
    }
}
