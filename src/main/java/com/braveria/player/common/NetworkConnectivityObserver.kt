/*
 * Turns ConnectivityManager's default-network callbacks into a cold Flow of ConnectivityState.
 * Each collector registers its own callback when collection starts and unregisters it when
 * collection ends. distinctUntilChanged drops a state that equals the one just emitted, as judged
 * by ConnectivityState's equals.
 */
package com.braveria.player.common

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import com.braveria.player.common.ConnectivityObserver.ConnectivityState
import com.braveria.player.common.ConnectivityObserver.Status
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Connectivity from ConnectivityManager's default network callback.
 */
class NetworkConnectivityObserver(context: Context) : ConnectivityObserver {
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    override fun observe(): Flow<ConnectivityState> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // trySend never suspends inside the system callback: if the channel cannot take
                // the value, that state is dropped rather than blocking.
                trySend(ConnectivityState(Status.Available))
            }

            override fun onLosing(network: Network, maxMsToLive: Int) {
                trySend(ConnectivityState(Status.Losing))
            }

            override fun onLost(network: Network) {
                trySend(ConnectivityState(Status.Lost))
            }

            override fun onUnavailable() {
                trySend(ConnectivityState(Status.Unavailable))
            }
        }
        connectivityManager.registerDefaultNetworkCallback(callback)
        // Keeps the flow open until the collector cancels. Without this unregister, each finished
        // collection would leave its callback registered with ConnectivityManager.
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()
}
