/*
 * Binds the JSON keys screen_id, error and commands to fields that stay null when absent.
 */
package com.braveria.player.data.dto

import com.google.gson.annotations.SerializedName

data class GetCommandsResponse(
    @SerializedName("screen_id")
    val screenId: Int? = null,

    @SerializedName("error")
    val error: Boolean? = null,

    @SerializedName("commands")
    val commands: List<CommandsItem>? = null
)
