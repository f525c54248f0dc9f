/*
 * Declares the turn-on, turn-off and reboot commands for the signage device, each reported as a
 * Flow of NetworkResource with no payload.
 */
package com.braveria.player.domain.repository

import com.braveria.player.common.NetworkResource
import kotlinx.coroutines.flow.Flow

interface SignageRepository {

    fun sendTurnOnCommand(): Flow<NetworkResource<Unit>>

    fun sendTurnOffCommand(): Flow<NetworkResource<Unit>>

    fun sendRebootCommand(): Flow<NetworkResource<Unit>>

}
