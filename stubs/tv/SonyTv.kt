/*
 * Stand-in for a Sony TV as the player reaches it (OctopusApi, the TV itself at Constants.BASE_URL):
 * an HTTP server on 127.0.0.1:80 answering POST /sony/system. setPowerStatus keeps the power status
 * it is given, requestReboot counts a reboot; each answers the JSON result of the call's id. Written
 * from the player's calls, not from the maker's documents. Started by the run with TV=SONY.
 */
package tv

import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.net.InetSocketAddress

class SonyTv : Closeable {
    /** The power status last given by setPowerStatus (null before any). */
    @Volatile
    var power: Boolean? = null
        private set

    @Volatile
    var reboots = 0
        private set

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 80), 0).apply {
        createContext("/sony/system") { exchange ->
            val call = runCatching { JsonParser.parseString(exchange.requestBody.reader().readText()).asJsonObject }.getOrNull()
            val done = when (call?.get("method")?.asString.takeIf { exchange.requestMethod == "POST" }) {
                "setPowerStatus" -> call?.getAsJsonArray("params")?.firstOrNull()?.asJsonObject?.get("status")?.asBoolean?.also { power = it } != null
                "requestReboot" -> true.also { reboots++ }
                else -> false
            }
            println("SONY TV: ${call?.get("method")?.asString} -> power $power, reboots $reboots")
            val body = """{"result":[],"id":${call?.get("id")}}""".toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(if (done) 200 else 400, if (done) body.size.toLong() else -1)
            if (done) exchange.responseBody.write(body)
            exchange.close()
        }
        start()
    }

    override fun close() = server.stop(0)
}
