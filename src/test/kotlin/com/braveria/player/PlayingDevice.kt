/*
 * Brings a new device from configuration to a playing program. start configures the app for the
 * broker and media server, launches it connected and subscribes to its topic. It then sends
 * update_program and asserts that the reply carries no error.
 */
package com.braveria.player

import com.braveria.player.presentation.MainActivity
import com.braveria.player.presentation.playlist.PlaylistFragment
import java.util.Base64
import org.junit.Assert.assertFalse

/** A new device, given a program over MQTT with its media on [storage], ends on the playlist screen. */
class PlayingDevice(private val broker: Broker, private val storage: MediaServer) {
    companion object {
        val PNG: ByteArray = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==")

        /**
         * Builds a program with one scene and one full-size section whose items are the given
         * files. For example, program("p1", "a.png", "b.mp4") yields item p1-i0 of type image and
         * item p1-i1 of type video.
         */
        fun program(id: String, vararg media: String) = """{"id":"$id","scenes":[{"id":"$id-s1","duration":"00:00:10",
            "layout":{"name":"landscape","sections":[{"x":0,"y":0,"w":100,"h":100,"items":[""" +
            media.mapIndexed { i, file ->
                """{"id":"$id-i$i","file_name":"$file","md5":"m$i","type":"${if (file.endsWith(".mp4")) "video" else "image"}","duration":3000}"""
            }.joinToString(",") + """]}]}}]}"""
    }

    /**
     * Set by start; reading it before start throws.
     */
    lateinit var tag: String

    /** The media of the program the playlist screen plays. */
    fun playing(main: MainActivity): List<String?>? =
        (main.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.singleOrNull() as? PlaylistFragment)
            ?.viewModel?.programState?.value?.success?.folderItemEntity?.map { it.url }

    fun start(vararg media: String = arrayOf("a.png", "b.mp4")): MainActivity {
        AppLaunch.configure(broker, resourceUrl = storage.url)
        val (controller, screenTag) = AppLaunch.launchConnected()
        tag = screenTag
        broker.listen(tag)
        broker.send(tag, "update_program", "u1", program("p1", *media))
        assertFalse(broker.reply("u1", 40).getJSONObject("response").getBoolean("error"))
        return controller.get()
    }
}
