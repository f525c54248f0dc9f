/*
 * Sends update_program from a local broker to a new device on the setup screen, with media served
 * by a local storage server. The tests check that the device stores the program, downloads its
 * files and pairs, and then plays. They also cover a failed download, which restores the previous
 * program, and a program whose dates have passed. A last test checks that a program arriving after
 * a visit to the password screen opens the playlist only once. Most tests reach a playing device
 * through PlayingDevice.start.
 */
package com.braveria.player.presentation.playlist

import android.widget.ImageView
import androidx.navigation.findNavController
import com.braveria.player.AndroidDownloads
import com.braveria.player.AppLaunch
import com.braveria.player.AppTest
import com.braveria.player.Broker
import com.braveria.player.MediaServer
import com.braveria.player.PlayingDevice
import com.braveria.player.R
import com.braveria.player.common.LocalResource
import com.braveria.player.presentation.maintenance.PasswordTest.Companion.back
import com.braveria.player.presentation.maintenance.PasswordTest.Companion.screen
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** update_program from the CMS to a new device on the setup screen, media from the storage server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi", shadows = [AndroidDownloads::class])
class UpdateProgramTest : AppTest() {
    private val broker = Broker()
    private val storage = MediaServer(mapOf("a.png" to PlayingDevice.PNG, "b.mp4" to ByteArray(64) { it.toByte() }))
    private val device = PlayingDevice(broker, storage)

    @After
    fun stop() {
        broker.close()
        storage.close()
    }

    @Test
    fun aProgramIsStoredDownloadedPairedAndPlayed() {
        val main = device.start()
        assertEquals("true", AppLaunch.stored("is_paired"))
        // Downloaded media is kept under the app's external files directory, named as on the
        // server.
        val downloads = File(main.getExternalFilesDir("OctopusDownloads"), "a.png")
        assertTrue(downloads.readBytes().contentEquals(PlayingDevice.PNG))
        AppLaunch.waitFor { main.findViewById<android.view.View>(R.id.fragmentContainerView).findNavController().currentDestination?.id?.takeIf { it == R.id.playlistFragment } }
        AppLaunch.waitFor { main.findViewById<ImageView>(R.id.userMediaIv)?.drawable }
    }

    @Test
    fun aFailedDownloadTakesTheOldProgramBack() {
        val main = device.start()
        val tag = device.tag
        AppLaunch.waitFor { main.findViewById<ImageView>(R.id.userMediaIv)?.drawable }
        // missing.png is not served by the storage server, so the download fails and the reply
        // reports an error.
        broker.send(tag, "update_program", "u2", PlayingDevice.program("p2", "missing.png", "b.mp4"))
        val reply = broker.reply("u2", 40).getJSONObject("response")
        assertTrue(reply.getBoolean("error"))
        // the old program comes back from "program" and plays again
        val playlist = main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.single() as PlaylistFragment
        AppLaunch.waitFor {
            // Reads the stored scenes through the fragment's view model until the scenes carry the
            // old program's id again.
            val stored = runBlocking { (playlist.viewModel.getScenesUseCase().first() as LocalResource.Success).data }
            stored?.scenesItemEntity?.takeIf { scenes -> scenes.map { it.programId } == listOf("p1-s1") }
        }
        assertEquals("true", AppLaunch.stored("is_paired"))
    }

    @Test
    fun aProgramWhoseDatesHavePassedLeavesTheSetupScreenWithNoProgram() {
        AppLaunch.configure(broker, resourceUrl = storage.url)
        val (main, tag) = AppLaunch.launchConnected()
        // Puts start and end dates at the front of the program JSON, giving a single day long
        // past.
        val past = PlayingDevice.program("p1", "a.png").replaceFirst("{", "{\"start_date\":\"2020-01-01T00:00:00.000Z\",\"end_date\":\"2020-01-02T00:00:00.000Z\",")
        broker.send(tag, "update_program", "u1", past)
        // Even with nothing in date range, the device leaves setup for the playlist within 20
        // seconds.
        AppLaunch.waitFor(20) { main.get().screen()?.takeIf { it == R.id.playlistFragment } }
    }

    @Test
    fun aProgramAfterAVisitToThePasswordScreenOpensThePlaylistOnce() {
        AppLaunch.configure(broker, resourceUrl = storage.url)
        val (controller, tag) = AppLaunch.launchConnected()
        val main = controller.get()
        // to the password screen and back: the setup screen's view is made anew
        main.back()
        // Back from setup opens the password screen and back again returns, making the setup
        // screen's view anew.
        main.back()
        assertEquals(R.id.setupFragment, main.screen())
        broker.listen(tag)
        broker.send(tag, "update_program", "u1", PlayingDevice.program("p1", "a.png"))
        broker.reply("u1", 40)
        // A single back stack entry means the playlist was opened once, not once for each view the
        // setup screen had.
        assertEquals(1, main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.backStackEntryCount)
    }
}
