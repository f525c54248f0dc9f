/*
 * Gson-parsed reply carrying token, refresh token and screen tag; any absent key stays null.
 */
package com.braveria.player.data.dto

import com.google.gson.annotations.SerializedName

data class RefreshTokenResponse(
    @SerializedName("refresh_token")
    val refreshToken: String? = null,
    @SerializedName("screen_tag")
    val screenTag: String? = null,
    @SerializedName("token")
    val token: String? = null
)
