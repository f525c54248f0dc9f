/*
 * Connects to a master's WebSocket server and passes every non-null text message to the view
 * model. A close schedules a 3-minute timer on a main-looper handler. If this device is still a
 * slave when the timer fires, the timer cancels the client coroutine scope and resets the master
 * flag to null. If the connection reopens first, the timer is cancelled. Both close and error
 * clear the shared client reference, but only a close starts the timer.
 */
package com.braveria.player.data.api

import android.os.Handler
import android.os.Looper
import com.braveria.player.common.Extensions.createLog
import com.braveria.player.common.Extensions.getMessage
import com.braveria.player.domain.usecase.remote.CreateWsClientSessionUseCaseImpl
import com.braveria.player.presentation.playlist.PlaylistFragment
import com.braveria.player.presentation.playlist.PlaylistViewModel
import java.net.URI
import kotlinx.coroutines.cancel
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake

class SlaveClient(
    private val serverAddress: String,
    private val viewModel: PlaylistViewModel
) : WebSocketClient(URI.create(serverAddress)) {

    companion object {
        const val TAG = "SlaveClient"

        /**
         * True from when the countdown is scheduled until the next onOpen, so repeated closes do
         * not restart it.
         */
        var timerInitiated: Boolean = false
        /**
         * Set when the countdown fires; the next onOpen reads it to decide whether to restore the
         * slave role.
         */
        var currentClosedState: Boolean = false

        const val WAIT_DELAY_MILLIS: Long = 3 * 60 * 1000
        /**
         * This handler is a separate instance from MasterServer's, so removals here never cancel
         * the server's recreate task.
         */
        val handler: Handler = Handler(Looper.getMainLooper())
    }

    init {
        connectionLostTimeout = 0
        connectionLostTimeout = 5000
    }

    override fun onOpen(handshakedata: ServerHandshake?) {
        dispatchConnectionEstablished()

        "onOpen: $serverAddress ${handshakedata?.httpStatusMessage}".let {
            TAG.createLog(isVerbose = true) { it }
        }
    }

    override fun onMessage(message: String?) {
        message?.let { viewModel.updateSocketMessage(it) }
    }

    override fun onClose(code: Int, reason: String?, remote: Boolean) {
        "$code: $reason".let {
            TAG.createLog(isInfo = true) { it }
        }

        dispatchConnectionLost(true)
    }

    override fun onError(ex: Exception?) {
        ex?.getMessage().let {
            TAG.createLog(isError = true) { it }
        }

        dispatchConnectionLost(false)
    }

    private fun dispatchConnectionEstablished() {
        timerInitiated = false
        viewModel.getCurrentFolder(needToIncrement = false)

        handler.removeCallbacksAndMessages(null)

        if (currentClosedState) {
            currentClosedState = false

            with(PlaylistViewModel.masterServer) {
                // With no master server running in this process, the reconnected device returns to
                // the slave role.
                if (this == null)
                    PlaylistFragment.IS_MASTER = false
            }
        }
    }

    private fun dispatchConnectionLost(isDelayEnabled: Boolean) {
        startConnectionLostTimer()

        // Cleared on both close and error.
        CreateWsClientSessionUseCaseImpl.slaveClient = null

        // Errors pass false and only clear the reference; a close starts the countdown once, until
        // onOpen resets timerInitiated.
        if (isDelayEnabled && !timerInitiated) {
            timerInitiated = true

            "3min delay initiated".let {
                TAG.createLog(isVerbose = true) { it }
            }

            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({
                try {
                    "3min delay running".let {
                        TAG.createLog(isVerbose = true) { it }
                    }

                    currentClosedState = true

                    // IS_MASTER has three states; this branch runs only when it is exactly false,
                    // and setting it to null leaves the role undecided.
                    if (PlaylistFragment.IS_MASTER == false) {
                        PlaylistViewModel.clientCoroutineScope?.cancel()
                        PlaylistViewModel.clientCoroutineScope = null

                        PlaylistFragment.IS_MASTER = null

                        viewModel.getCurrentFolder(needToIncrement = false)
                    }
                } catch (e: Exception) {
                    e.getMessage().let {
                        TAG.createLog(isDebug = true) { it }
                    }
                }
            }, WAIT_DELAY_MILLIS)
        }
    }
}
