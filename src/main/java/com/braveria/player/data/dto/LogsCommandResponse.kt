/*
 * Holds the file name returned for a logs command.
 */
package com.braveria.player.data.dto

import com.google.gson.annotations.SerializedName

/**
 * fileName stays null when the response has no fileName key.
 */
data class LogsCommandResponse(
    @SerializedName("fileName")
    val fileName: String? = null
)
