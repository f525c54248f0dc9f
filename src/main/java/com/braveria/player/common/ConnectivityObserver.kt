/*
 * Defines a connectivity contract that emits connectivity states as a Flow, and a state object
 * that applies each state to the setup screen and to a status icon. A caller collects observe()
 * and passes each ConnectivityState to handleSetupConnectivity, which switches between the error
 * text and the QR code and screen tag views and fills in the network and IP text.
 * handleConnectionStatus chooses the connected or not-connected drawable. The companion's isFirst
 * flag is shared by every state, so results depend on how many states have already been handled.
 */
package com.braveria.player.common

import android.content.Context
import android.widget.ImageView

import androidx.appcompat.content.res.AppCompatResources

import com.braveria.player.R
import com.braveria.player.common.Extensions.getConnectedNetworkInfo
import com.braveria.player.common.Extensions.getInfo
import com.braveria.player.common.Extensions.localIpAddress
import com.braveria.player.common.Extensions.makeInvisible
import com.braveria.player.common.Extensions.makeVisible
import com.braveria.player.common.Extensions.mqtt
import com.braveria.player.data.api.OctopusMqtt
import com.braveria.player.presentation.setup.SetupViewModel
import com.braveria.player.presentation.setup.binder.SetupFragmentBinder

import kotlinx.coroutines.flow.Flow

interface ConnectivityObserver {
    fun observe(): Flow<ConnectivityState>

    enum class Status {
        Available, Unavailable, Losing, Lost
    }

    companion object {
        /**
         * isFirst is shared by every ConnectivityState instance. It starts true and is set false
         * at the end of handleSetupConnectivity, so only the first handled state skips the
         * Available branch.
         */
        var isFirst = true
    }

    data class ConnectivityState(
        val status: Status,
        val isServerConnected: Boolean = false,
        val octopusMqtt: OctopusMqtt? = null,
    ) {
        fun handleSetupConnectivity(
            ctx: Context,
            binder: SetupFragmentBinder,
            viewModel: SetupViewModel,
        ) {
            // On the very first call, even Available leaves visibility as it is. From the second
            // call on, Available hides the error and shows the QR code and tag views again.
            if (!isFirst) {
                if (status == Status.Available) {
                    with(binder) {
                        makeInvisible(connectionErrorTv)
                        makeVisible(qrCodeIv)
                        makeVisible(screenTagInfoTv)
                        makeVisible(screenTagLabelTv)

                        // checkRegister runs only while success is null, which includes a null
                        // state value. Once a result carries success, a reconnect does not check
                        // again.
                        if (viewModel.deviceRegisterState.value?.success == null) {
                            viewModel.checkRegister()
                        }
                    }
                }
            }

            // Lost is applied whatever isFirst is. Unavailable and Losing change no visibility and
            // only refresh the network and IP text below.
            if (status == Status.Lost) {
                with(binder) {
                    makeVisible(connectionErrorTv)
                    makeInvisible(screenTagInfoTv)
                    makeInvisible(screenTagLabelTv)
                    makeInvisible(qrCodeIv)
                }
            }

            getConnectedNetworkInfo(ctx).also { networkType ->
                binder.networkInfoTv.text = getInfo(networkType)
            }

            binder.ipInfoTv.text = localIpAddress

            isFirst = false
        }

        fun handleConnectionStatus(ctx: Context, statusIv: ImageView) {
            // Either source is enough. A true server flag on this state, or a live connection
            // reported by the mqtt extension, counts as connected. A null mqtt falls to the
            // not-connected icon unless the flag is true.
            if (isServerConnected || mqtt?.isConnected() == true) {
                statusIv.setImageDrawable(AppCompatResources.getDrawable(ctx, R.drawable.connected_info))
            } else {
                statusIv.setImageDrawable(AppCompatResources.getDrawable(ctx, R.drawable.not_connected_info))
            }
        }
    }
}
