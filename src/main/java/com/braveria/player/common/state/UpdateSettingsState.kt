/*
 * Applies a settings update to the player's shared static state and reconnects it. Position, size
 * and flags go into FoldersAdapter fields, and the master role and IP address go into
 * PlaylistFragment and PlaylistViewModel. Any running server or client is then shut down before a
 * new one is created for the role. Orientation then sets landscape mode, rotates the activity and,
 * for portrait, swaps width and height, before the folder is reloaded and success is sent over
 * MQTT when a reply is awaited.
 */
package com.braveria.player.common.state

import com.braveria.player.common.Extensions
import com.braveria.player.data.api.OctopusMqtt
import com.braveria.player.domain.entity.SettingEntity
import com.braveria.player.domain.usecase.remote.CreateWsClientSessionUseCaseImpl
import com.braveria.player.presentation.MainActivity
import com.braveria.player.presentation.playlist.PlaylistFragment
import com.braveria.player.presentation.playlist.PlaylistViewModel
import com.braveria.player.presentation.playlist.adapter.FoldersAdapter
import kotlinx.coroutines.cancel

data class UpdateSettingsState(
    val commandId: String = "",
    val settingEntity: SettingEntity
) {
    fun handleSettings(mainActivity: MainActivity?, viewModel: PlaylistViewModel) {
        // Each value is copied only when it is present at every level; a missing one keeps the
        // previous static value.
        settingEntity.positionAndSize?.data?.position?.x?.let { FoldersAdapter.xPosition = it.toFloat() }
        settingEntity.positionAndSize?.data?.position?.y?.let { FoldersAdapter.yPosition = it.toFloat() }
        settingEntity.positionAndSize?.data?.position?.width?.let { FoldersAdapter.wWidth = it.toFloat() }
        settingEntity.positionAndSize?.data?.position?.height?.let { FoldersAdapter.wHeight = it.toFloat() }
        settingEntity.positionAndSize?.isActive?.let { FoldersAdapter.isActive = it }
        settingEntity.positionAndSize?.data?.isFullScreen?.let { FoldersAdapter.isFullScreen = it }
        val ipAddress = settingEntity.ipAddress
        PlaylistFragment.IS_MASTER = settingEntity.isMaster
        PlaylistViewModel.IP_ADDRESS = ipAddress

        Extensions.createLog(TAG, false, true) {"Device settings changed"}
        // An empty address falls back to the device's local address, or stays empty when that is
        // null.
        if (ipAddress == "") {
            PlaylistViewModel.IP_ADDRESS = Extensions.localIpAddress ?: ""
        }
        // Closing first keeps an old server or client from running next to the one created below.
        closeAllSockets()

        // IS_MASTER null creates nothing, true creates a server and false a client; the result
        // decides the extra folder load just below.
        val socket = if (PlaylistFragment.IS_MASTER == null) {
            null
        } else {
            if (PlaylistFragment.IS_MASTER == true) {
                viewModel.createServerSocket()
            } else {
                viewModel.createClientSocket()
            }
        }

        if (socket == null) {
            viewModel.getCurrentFolder(needToIncrement = false)
        }

        // Any other orientation value leaves rotation and landscape mode unchanged, and the width
        // and height set above stay as they are.
        when (settingEntity.orientation) {
            "deg_0" -> {
                FoldersAdapter.isLandscape = true
                mainActivity?.rotateScreen(0)
            }
            "deg_270" -> {
                FoldersAdapter.isLandscape = false
                // Portrait orientation: width and height are exchanged
                settingEntity.positionAndSize?.data?.position?.width?.let { FoldersAdapter.wHeight = it.toFloat() }
                settingEntity.positionAndSize?.data?.position?.height?.let { FoldersAdapter.wWidth = it.toFloat() }
                mainActivity?.rotateScreen(90)
            }
            "deg_90" -> {
                FoldersAdapter.isLandscape = false
                // Portrait orientation: width and height are exchanged
                settingEntity.positionAndSize?.data?.position?.width?.let { FoldersAdapter.wHeight = it.toFloat() }
                settingEntity.positionAndSize?.data?.position?.height?.let { FoldersAdapter.wWidth = it.toFloat() }
                mainActivity?.rotateScreen(270)
            }
            "deg_180" -> {
                FoldersAdapter.isLandscape = true
                mainActivity?.rotateScreen(180)
            }
        }

        viewModel.getCurrentFolder(needToIncrement = false)
        // A reply goes out only with a non-empty command id and a waiting "update_settings" entry;
        // with no MQTT client nothing is sent.
        if (commandId.isNotEmpty() && OctopusMqtt.waitingRespondCommands["update_settings"] != null) {
            Extensions.mqtt?.makeReply(
                true,
                commandId,
                "update_settings",
                "Succeed"
            )
        }
    }

    /**
     * Stops and clears the static master server; for a client, it cancels and clears the coroutine
     * scope before closing and clearing the client. Nulling the fields makes a repeat call do
     * nothing.
     */
    private fun closeAllSockets() {
        if (PlaylistViewModel.masterServer != null) {
            PlaylistViewModel.masterServer?.stop()
            PlaylistViewModel.masterServer = null
        }

        if (CreateWsClientSessionUseCaseImpl.slaveClient != null) {
            PlaylistViewModel.clientCoroutineScope?.cancel()
            PlaylistViewModel.clientCoroutineScope = null
            CreateWsClientSessionUseCaseImpl.slaveClient?.close()
            CreateWsClientSessionUseCaseImpl.slaveClient = null
        }
    }

    companion object {
        const val TAG = "UpdateSettingsState"
    }
}
