/*
 * Stand-in for a Vestel TV's command daemon as the player reaches it (processCommandVL): reads each
 * command line on localhost:1986 and answers it on a connection to localhost:1987 with the line that
 * replyFromCommandResultVL reads: SCREENSHOT <path> writes a plain PNG at that path, UPGRADEAPK <url>
 * reboot fetches the url, other commands (TON, TOF, RST, SETSCHEDULEOP ...) get a line back. Every
 * command line received is kept in [commands].
 * Written from the player's calls, not from the maker's documents. Started by the run with TV=VESTEL.
 */
package tv

import java.awt.image.BufferedImage
import java.io.Closeable
import java.io.File
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList
import javax.imageio.ImageIO
import kotlin.concurrent.thread

class VestelTv : Closeable {
    /** Every command line received, in order. */
    val commands: MutableList<String> = CopyOnWriteArrayList()

    private val server = ServerSocket(1986, 50, InetAddress.getByName("localhost"))

    init {
        thread(isDaemon = true, name = "vestel-tv") {
            while (!server.isClosed) {
                val command = runCatching { server.accept().use { it.getInputStream().bufferedReader().readLine() } }.getOrNull()
                    ?: continue
                println("VESTEL TV: $command")
                commands += command
                thread(isDaemon = true) { answer(execute(command)) }
            }
        }
    }

    private fun execute(command: String): String {
        val words = command.trim().split(" ")
        return when (words[0]) {
            "SCREENSHOT" -> {
                val file = File(words.getOrElse(1) { "" })
                if (file.parentFile?.isDirectory != true) "#*Not a directory!"
                else if (runCatching { ImageIO.write(BufferedImage(1280, 720, BufferedImage.TYPE_INT_RGB), "png", file) }.getOrDefault(false)) "#*Screen capture is successsfull."
                else "#*Screen capture failed!"
            }
            "UPGRADEAPK" -> runCatching {
                val connection = URL(words[1]).openConnection() as HttpURLConnection
                check(connection.responseCode == 200)
                connection.inputStream.use { it.readBytes() }
            }.fold({ "#*Upgrade finished successfully" }, { "#*Upgrade error!" })
            else -> "#*${words[0]} done"
        }
    }

    /** The answer goes to the player's listener on 1987, which opens once the command is written. */
    private fun answer(line: String) {
        val end = System.currentTimeMillis() + 2_000
        while (!server.isClosed && System.currentTimeMillis() < end) {
            try {
                Socket("localhost", 1987).use { it.getOutputStream().write("$line\n".toByteArray()) }
                return
            } catch (e: java.io.IOException) {
                Thread.sleep(20)
            }
        }
    }

    override fun close() = server.close()
}
