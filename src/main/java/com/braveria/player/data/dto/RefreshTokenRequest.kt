/*
 * Gson request body pairing a refresh token with a tag; both default to null.
 */
package com.braveria.player.data.dto

import com.google.gson.annotations.SerializedName

data class RefreshTokenRequest(
    @SerializedName("refresh_token")
    val refreshToken: String? = null,
    @SerializedName("tag")
    val tag: String? = null
)
