package stubs

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * Stand-in for a server the app talks to and that can't be had here (the game's web API, the image
 * server, the launcher's update server, the monitor server): a small HTTP server on this machine
 * that serves the files of one folder under stubs/, and what a path's own handler computes. The app
 * is pointed at [url] through its setting.
 */
class StubServer(folder: String) : AutoCloseable {
    val root = File(System.getProperty("stubs.dir", "../stubs"), folder)
    private val handlers = mutableMapOf<String, () -> ByteArray>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    init {
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            val file = File(root, path.removePrefix("/"))
            val body = handlers[path]?.invoke() ?: file.takeIf { it.isFile && it.canonicalPath.startsWith(root.canonicalPath) }?.readBytes()
            exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            body?.let { exchange.responseBody.write(it) }
            exchange.close()
        }
        server.start()
    }

    val url: String get() = "http://${server.address.address.hostAddress}:${server.address.port}/"

    fun handle(path: String, body: () -> ByteArray) {
        handlers[path] = body
    }

    override fun close() = server.stop(0)
}
