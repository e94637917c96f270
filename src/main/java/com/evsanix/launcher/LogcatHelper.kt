package com.evsanix.launcher

import android.content.Context
import android.os.Process
import android.util.Log
import java.io.File
import java.io.IOException

/** Keeps this app's log in a file (logs/launcher.log in the app's external files) via `logcat -f`. */
class LogcatHelper private constructor(private val file: File) {
    private var process: java.lang.Process? = null

    fun start() {
        if (process != null) return
        file.parentFile?.mkdirs()
        try {
            process = ProcessBuilder("logcat", "-v", "time", "--pid=${Process.myPid()}", "-f", file.path).start()
        } catch (e: IOException) {
            Log.w("LogcatHelper", "logcat not available: $e")
        }
    }

    companion object {
        private var instance: LogcatHelper? = null

        /** Null while external storage is unavailable. */
        fun getInstance(context: Context): LogcatHelper? = instance
            ?: context.getExternalFilesDir(null)?.let { LogcatHelper(File(it, "logs/launcher.log")) }?.also { instance = it }
    }
}
