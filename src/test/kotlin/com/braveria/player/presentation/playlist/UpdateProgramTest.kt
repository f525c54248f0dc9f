package com.braveria.player.presentation.playlist

import android.widget.ImageView
import androidx.navigation.findNavController
import com.braveria.player.AndroidDownloads
import com.braveria.player.AppLaunch
import com.braveria.player.AppTest
import com.braveria.player.Broker
import com.braveria.player.MediaServer
import com.braveria.player.R
import com.braveria.player.presentation.MainActivity
import com.braveria.player.common.LocalResource
import java.io.File
import java.util.Base64
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** update_program from the CMS to a new device on the setup screen, media from the storage server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi", shadows = [AndroidDownloads::class])
class UpdateProgramTest : AppTest() {
    private val png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==")
    private val broker = Broker()
    private val storage = MediaServer(mapOf("a.png" to png, "b.mp4" to ByteArray(64) { it.toByte() }))

    @After
    fun stop() {
        broker.close()
        storage.close()
    }

    private fun program(id: String, image: String, video: String) = """{"id":"$id","scenes":[{"id":"$id-s1","duration":"00:00:10",
        "layout":{"name":"landscape","sections":[{"x":0,"y":0,"w":100,"h":100,"items":[
          {"id":"$id-i1","file_name":"$image","md5":"m1","type":"image","duration":3000},
          {"id":"$id-i2","file_name":"$video","md5":"m2","type":"video","duration":3000},
          {"id":"$id-i3","file_name":"https://example.invalid/","type":"url","duration":3000}]}]}}]}"""

    private fun deviceWithProgram(): Pair<MainActivity, String> {
        AppLaunch.configure(broker, resourceUrl = storage.url)
        val (controller, tag) = AppLaunch.launchConnected()
        broker.listen(tag)
        broker.send(tag, "update_program", "u1", program("p1", "a.png", "b.mp4"))
        assertFalse(broker.reply("u1", 40).getJSONObject("response").getBoolean("error"))
        return controller.get() to tag
    }

    @Test
    fun aProgramIsStoredDownloadedPairedAndPlayed() {
        val (main, _) = deviceWithProgram()
        assertEquals("true", AppLaunch.stored("is_paired"))
        val downloads = File(main.getExternalFilesDir("OctopusDownloads"), "a.png")
        assertTrue(downloads.readBytes().contentEquals(png))
        AppLaunch.waitFor { main.findViewById<android.view.View>(R.id.fragmentContainerView).findNavController().currentDestination?.id?.takeIf { it == R.id.playlistFragment } }
        AppLaunch.waitFor { main.findViewById<ImageView>(R.id.userMediaIv)?.drawable }
    }

    @Test
    fun aFailedDownloadTakesTheOldProgramBack() {
        val (main, tag) = deviceWithProgram()
        AppLaunch.waitFor { main.findViewById<ImageView>(R.id.userMediaIv)?.drawable }
        broker.send(tag, "update_program", "u2", program("p2", "missing.png", "b.mp4"))
        val reply = broker.reply("u2", 40).getJSONObject("response")
        assertTrue(reply.getBoolean("error"))
        // the old program comes back from "program" and plays again
        val playlist = main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.single() as PlaylistFragment
        AppLaunch.waitFor {
            val stored = runBlocking { (playlist.viewModel.getScenesUseCase().first() as LocalResource.Success).data }
            stored?.scenesItemEntity?.takeIf { scenes -> scenes.map { it.programId } == listOf("p1-s1") }
        }
        assertEquals("true", AppLaunch.stored("is_paired"))
    }
}
