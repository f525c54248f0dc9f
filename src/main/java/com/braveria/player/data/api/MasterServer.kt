/*
 * Runs a WebSocket server on Constants.WS_PORT that relays every incoming text or binary message
 * to all connected clients. Starting the server marks this device as master and asks the view
 * model to create a client socket. An error starts a 3-minute timer, posted on the shared
 * main-looper handler, that recreates the server. The next client that connects cancels the timer
 * and, if an error came first, restores the client socket and master flag.
 */
package com.braveria.player.data.api

import android.os.Handler
import android.os.Looper
import com.braveria.player.common.Constants
import com.braveria.player.common.Extensions.createLog
import com.braveria.player.common.Extensions.getMessage
import com.braveria.player.presentation.playlist.PlaylistFragment
import com.braveria.player.presentation.playlist.PlaylistViewModel
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.WebSocketServer

class MasterServer(
    private val viewModel: PlaylistViewModel
) : WebSocketServer(InetSocketAddress(Constants.WS_PORT)) {

    companion object {
        const val TAG = "MasterServer"
        /**
         * Set on every error and cleared by the next onOpen, which uses it to decide whether the
         * client socket must be rebuilt.
         */
        var isClosed: Boolean = false

        /**
         * 3 × 60 × 1000 = 180000 ms, the wait before the server is recreated after an error.
         */
        const val WAIT_DELAY_MILLIS: Long = 3 * 60 * 1000
        /**
         * Shared by every instance, so removeCallbacksAndMessages(null) here cancels any pending
         * recreate task, whichever instance posted it.
         */
        var handler: Handler = Handler(Looper.getMainLooper())
    }

    init {
        isReuseAddr = true
        connectionLostTimeout = 0
        connectionLostTimeout = 5000
    }

    override fun onOpen(conn: WebSocket, handshake: ClientHandshake) {
        dispatchConnectionEstablished()

        "onOpen: $conn".let {
            TAG.createLog(isVerbose = true) { it }
        }
    }

    override fun onClose(conn: WebSocket, code: Int, reason: String?, remote: Boolean) {
        "$code: onClose because $reason from $conn.".let {
            TAG.createLog(isInfo = true) { it }
        }
    }

    /**
     * broadcast sends to every open connection, including the sender.
     */
    override fun onMessage(conn: WebSocket, message: String) {
        // send message to all available clients connected
        this.broadcast(message)
    }

    /**
     * array() returns the buffer's whole backing array, regardless of its position and limit.
     */
    override fun onMessage(conn: WebSocket, message: ByteBuffer) {
        // send message to all available clients connected
        this.broadcast(message.array())
    }

    override fun onError(conn: WebSocket?, ex: Exception) {
        dispatchConnectionLost()

        ex.getMessage().let {
            TAG.createLog(isError = true) { it }
        }

        if (conn != null)
            "Some errors like port binding failed may not be assignable to a specific websocket".let {
                TAG.createLog(isVerbose = true) { it }
            }
    }

    override fun onStart() {
        // Drops any recreate task still pending, so a successful start is not followed by another
        // createServerSocket three minutes later.
        handler.removeCallbacksAndMessages(null)
        PlaylistFragment.IS_MASTER = true

        viewModel.createClientSocket()

        "Server started!".let {
            TAG.createLog(isVerbose = true) { it }
        }
    }

    private fun dispatchConnectionEstablished() {
        "Dispatched connection established".let {
            TAG.createLog(isVerbose = true) { it }
        }

        // cancel old timer
        handler.removeCallbacksAndMessages(null)

        // Only true after an error, so a normal first connection does not create a second client
        // socket.
        if (isClosed) {
            viewModel.createClientSocket()
            isClosed = false
            PlaylistFragment.IS_MASTER = true
        }
    }

    private fun dispatchConnectionLost() {
        "Dispatched connection lost".let {
            TAG.createLog(isVerbose = true) { it }
        }

        startConnectionLostTimer()
        isClosed = true

        viewModel.getCurrentFolder(needToIncrement = false)

        "3min delay initiated".let {
            TAG.createLog(isVerbose = true) { it }
        }

        // cancel old timer
        handler.removeCallbacksAndMessages(null)
        // Removing callbacks just before posting means repeated errors restart the 3-minute wait
        // instead of queuing several recreate tasks.
        handler.postDelayed({
            "3min delay running".let {
                TAG.createLog(isVerbose = true) { it }
            }

            viewModel.createServerSocket()

        }, WAIT_DELAY_MILLIS)
    }
}
