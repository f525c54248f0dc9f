/*
 * Tests the master and slave roles the player takes after an update_settings command. This test's
 * own WebSocket client or server acts as the other player on port 13501. Two tests bring a device
 * to a two-scene program through deviceWithSettings, then watch scene changes on the wire or in
 * FoldersAdapter.currentSceneIx. The third calls the client use case directly. The master server,
 * slave client, client scope and IS_MASTER live in static fields, so stop resets them after each
 * test.
 */
package com.braveria.player.data.api

import com.braveria.player.AndroidDownloads
import com.braveria.player.AppLaunch
import com.braveria.player.AppTest
import com.braveria.player.Broker
import com.braveria.player.MediaServer
import com.braveria.player.PlayingDevice
import com.braveria.player.common.state.WsState
import com.braveria.player.domain.usecase.remote.CreateWsClientSessionUseCaseImpl
import com.braveria.player.presentation.playlist.PlaylistFragment
import com.braveria.player.presentation.playlist.PlaylistViewModel
import com.braveria.player.presentation.playlist.adapter.FoldersAdapter
import com.google.gson.Gson
import java.net.InetSocketAddress
import java.net.URI
import java.nio.ByteBuffer
import java.util.Base64
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.java_websocket.WebSocket
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.handshake.ServerHandshake
import org.java_websocket.server.WebSocketServer
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** update_settings makes the player master or slave on port 13501; a plain WebSocket peer plays the other player. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi", shadows = [AndroidDownloads::class])
class MasterSlaveTest : AppTest() {
    /**
     * The same image bytes as PlayingDevice.PNG.
     */
    private val png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==")
    private val broker = Broker()
    private val storage = MediaServer(mapOf("a.png" to png))
    private val received = LinkedBlockingQueue<String>()
    private var peer: AutoCloseable? = null

    @After
    fun stop() {
        // The test's peer is closed first, then the app's static scope, slave client and master
        // server. This frees port 13501 and leaves no role set for the next test in the same JVM.
        peer?.close()
        PlaylistViewModel.clientCoroutineScope?.cancel()
        CreateWsClientSessionUseCaseImpl.slaveClient?.close()
        CreateWsClientSessionUseCaseImpl.slaveClient = null
        PlaylistViewModel.masterServer?.stop()
        PlaylistViewModel.masterServer = null
        PlaylistFragment.IS_MASTER = null
        broker.close()
        storage.close()
    }

    /**
     * Each scene lasts three seconds and shows a.png full screen, so the two scenes differ only in
     * their ids.
     */
    private fun scene(id: String) = """{"id":"$id","duration":"00:00:03","layout":{"name":"landscape","sections":[{"x":0,"y":0,"w":100,"h":100,
        "items":[{"id":"$id-i1","file_name":"a.png","md5":"m1","type":"image","duration":3000}]}]}}"""

    /** A device playing a two-scene program, then given update_settings with [isMaster] and this machine as master. */
    private fun deviceWithSettings(isMaster: Boolean) {
        AppLaunch.configure(broker, resourceUrl = storage.url)
        val (_, tag) = AppLaunch.launchConnected()
        broker.listen(tag)
        broker.send(tag, "update_program", "u1", """{"id":"p1","scenes":[${scene("s1")},${scene("s2")}]}""")
        assertFalse(broker.reply("u1", 40).getJSONObject("response").getBoolean("error"))
        // The reply to u2 is not awaited; each test waits for the effect of the settings instead.
        broker.send(tag, "update_settings", "u2", """{"isMaster":$isMaster,"masterIpAddress":"127.0.0.1"}""")
    }

    @Test
    fun theMastersSceneChangeReachesAConnectedPeer() {
        deviceWithSettings(isMaster = true)
        val client = object : WebSocketClient(URI("ws://localhost:13501")) {
            override fun onOpen(handshake: ServerHandshake?) {}
            override fun onMessage(message: String) { received.add(message) }
            override fun onClose(code: Int, reason: String?, remote: Boolean) {}
            override fun onError(ex: Exception?) {}
        }
        peer = AutoCloseable { client.close() }
        // Connecting before the server has started would fail, so the test waits for this log line
        // first.
        AppLaunch.waitFor { AppLaunch.logged("MasterServer: Server started!") }
        assertTrue(client.connectBlocking())
        // the master's scene timer (3 s) sends its next scene; item changes name a section
        AppLaunch.waitFor { received.poll()?.let { Gson().fromJson(it, WsState::class.java) }?.takeIf { it.section == null && it.scene == 1 } }
    }

    @Test
    fun aSlaveSwitchesToTheSceneItReceives() {
        val master = object : WebSocketServer(InetSocketAddress("localhost", 13501)) {
            override fun onOpen(conn: WebSocket, handshake: ClientHandshake) { received.add("open") }
            override fun onClose(conn: WebSocket, code: Int, reason: String?, remote: Boolean) {}
            override fun onMessage(conn: WebSocket, message: String) {}
            override fun onMessage(conn: WebSocket, message: ByteBuffer) {}
            override fun onError(conn: WebSocket?, ex: Exception) {}
            override fun onStart() {}
        }.apply { isReuseAddr = true; start() }
        peer = AutoCloseable { master.stop() }
        deviceWithSettings(isMaster = false)
        // The poll yields "open" once the slave has connected.
        AppLaunch.waitFor { received.poll() } // joined the master at the settings' address
        // a slave stays on its first scene until the master names another
        AppLaunch.waitFor { FoldersAdapter.currentSceneIx.takeIf { it == 0 } }
        // Only the scene index and the current time are set, so this message alone has to move the
        // slave from index 0 to 1.
        master.broadcast(Gson().toJson(WsState(scene = 1, time = System.currentTimeMillis())))
        AppLaunch.waitFor { FoldersAdapter.currentSceneIx.takeIf { it == 1 } }
    }

    @Test
    fun aSlaveWhoseMasterIsNotListeningGetsNoClient() {
        val main = PlayingDevice(broker, storage).start("a.png")
        val playlist = AppLaunch.waitFor { main.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.singleOrNull() as? PlaylistFragment }
        // Set once the device is playing and before the use case is called directly, so the client
        // it tries to create aims at 127.0.0.1.
        PlaylistViewModel.IP_ADDRESS = "127.0.0.1" // nothing listens on 13501
        // The flow's first value must be null within 20 s. A timeout throws and fails the test.
        assertNull(runBlocking { withTimeout(20_000) { CreateWsClientSessionUseCaseImpl().invoke(playlist.viewModel).first() } })
    }
}
