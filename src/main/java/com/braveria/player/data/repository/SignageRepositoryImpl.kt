/*
 * Wraps three device power calls on the injected API as cold flows that emit Loading, then Success
 * once the call returns, or Error carrying the exception message if it throws. Nothing is sent
 * until a collector subscribes, and every new collection sends the command again.
 */
package com.braveria.player.data.repository

import com.braveria.player.common.Extensions.createLog
import com.braveria.player.common.Extensions.getMessage
import com.braveria.player.common.Extensions.orWriteNull
import com.braveria.player.common.NetworkResource
import com.braveria.player.data.api.OctopusApi
import com.braveria.player.domain.repository.SignageRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SignageRepositoryImpl @Inject constructor(
    private val service: OctopusApi
) : SignageRepository {

    companion object {
        const val TAG = "SignageRepositoryImpl"
    }

    /**
     * Loading is emitted before the call, so collectors see it even when the request fails; a
     * failure ends the flow normally with an Error item instead of rethrowing.
     */
    override fun sendTurnOnCommand(): Flow<NetworkResource<Unit>> = flow {
        try {
            emit(NetworkResource.Loading())
            service.sendSonyTurnOnCommand()
            emit(NetworkResource.Success(Unit))
        } catch (e: Exception) {
            // Logging comes before the Error emission, so the failure is recorded even if the
            // collector ignores the result.
            TAG.createLog(true) { e.getMessage() }
            emit(NetworkResource.Error(e.message.orWriteNull))
        }
    }

    /**
     * Same Loading, Success or Error sequence as the turn-on flow; only the API call differs.
     */
    override fun sendTurnOffCommand(): Flow<NetworkResource<Unit>> = flow {
        try {
            emit(NetworkResource.Loading())
            service.sendSonyTurnOffCommand()
            emit(NetworkResource.Success(Unit))
        } catch (e: Exception) {
            TAG.createLog(true) { e.getMessage() }
            emit(NetworkResource.Error(e.message.orWriteNull))
        }
    }

    /**
     * Same sequence again, here around the reboot call.
     */
    override fun sendRebootCommand(): Flow<NetworkResource<Unit>> = flow {
        try {
            emit(NetworkResource.Loading())
            service.sendSonyRebootCommand()
            emit(NetworkResource.Success(Unit))
        } catch (e: Exception) {
            TAG.createLog(true) { e.getMessage() }
            emit(NetworkResource.Error(e.message.orWriteNull))
        }
    }
}
