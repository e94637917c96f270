package stubs

import com.google.gson.Gson
import java.io.File
import java.security.MessageDigest

/**
 * Stand-in for the launcher's update server: serves `version` (the launcher's latest version),
 * the game's files under `files/` (stubs/update/files) and `files.json`, their list (path, size,
 * md5), computed from that folder on each request.
 */
fun updateServer() = StubServer("update").apply {
    val files = File(root, "files")
    handle("/files.json") {
        Gson().toJson(files.walk().filter { it.isFile }.sorted().map {
            mapOf("path" to it.relativeTo(files).invariantSeparatorsPath, "size" to it.length(),
                "hash" to MessageDigest.getInstance("MD5").digest(it.readBytes()).joinToString("") { b -> "%02x".format(b) })
        }.toList()).toByteArray()
    }
}
