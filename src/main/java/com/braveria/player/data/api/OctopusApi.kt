/*
 * Declares Retrofit calls that POST JSON bodies to the /sony/system endpoint of a display to power
 * it on, power it off, or reboot it. Each body has a default value, so callers normally pass no
 * arguments. The suspend variants are for coroutines. The reboot command is also exposed as a
 * Call<Unit>, which can be run with execute or enqueue outside a coroutine.
 */
package com.braveria.player.data.api

import com.braveria.player.data.dto.SonyMethod
import com.braveria.player.data.dto.SonyParam
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface OctopusApi {
    /**
     * Every request carries a pre-shared key in this header; the body sets status true in its
     * single parameter to switch the power on.
     */
    @Headers("X-Auth-PSK: YOUR_PSK_HERE")
    @POST("/sony/system")
    suspend fun sendSonyTurnOnCommand(
        @Body request: SonyMethod = SonyMethod(id = 1, method = "setPowerStatus", params = listOf(SonyParam(status = true)), version = "1.0")
    )

    /**
     * Request id 10 with an empty params list; the response body is ignored because the function
     * returns Unit.
     */
    @Headers("X-Auth-PSK: YOUR_PSK_HERE")
    @POST("/sony/system")
    suspend fun sendSonyRebootCommand(
        @Body request: SonyMethod = SonyMethod(id = 10, method = "requestReboot", params = listOf(), version = "1.0")
    )

    /**
     * Sends the same reboot body as sendSonyRebootCommand, but returns a Call instead of
     * suspending.
     */
    @Headers("X-Auth-PSK: YOUR_PSK_HERE")
    @POST("/sony/system")
    fun sendSonyRebootCommandCall(
        @Body request: SonyMethod = SonyMethod(id = 10, method = "requestReboot", params = listOf(), version = "1.0")
    ): Call<Unit>

    /**
     * Same body as the power-on call except that status is false.
     */
    @Headers("X-Auth-PSK: YOUR_PSK_HERE")
    @POST("/sony/system")
    suspend fun sendSonyTurnOffCommand(
        @Body request: SonyMethod = SonyMethod(id = 1, method = "setPowerStatus", params = listOf(SonyParam(status = false)), version = "1.0")
    )
}
