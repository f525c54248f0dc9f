/*
 * Gson-mapped window settings: screen mode, frame, Position and display.
 */
package com.braveria.player.data.dto

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable vars, so missing JSON keys stay null.
 */
data class Data(
    @SerializedName("isFullScreen")
    var isFullScreen: Boolean? = null,
    @SerializedName("isWindowsFrame")
    var isWindowsFrame: Boolean? = null,
    @SerializedName("position")
    var position: Position? = null,
    @SerializedName("selectDisplay")
    var selectDisplay: String? = null
)
