/*
 * Serves the byte arrays of a name-to-bytes map over HTTP, using the JDK's built-in server on a
 * system-chosen localhost port. An unknown path gets 404, and a HEAD request gets only the status
 * and headers.
 */
package com.braveria.player

import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.net.InetSocketAddress

/** The media storage server: serves the given files by name on a free localhost port. */
class MediaServer(private val files: Map<String, ByteArray>) : Closeable {
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        createContext("/") { exchange ->
            val body = files[exchange.requestURI.path.removePrefix("/")]
            // A length of -1 tells HttpServer that no body follows.
            exchange.sendResponseHeaders(if (body == null) 404 else 200, if (body == null || exchange.requestMethod == "HEAD") -1 else body.size.toLong())
            body?.takeIf { exchange.requestMethod != "HEAD" }?.let { exchange.responseBody.write(it) }
            exchange.close()
        }
        start()
    }
    val url = "http://localhost:${server.address.port}/"

    override fun close() = server.stop(0)
}
