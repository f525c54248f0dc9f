/*
 * Holds one parsed info payload, with its dates, title, emergency flag and scenes; Gson fills each
 * field from the JSON key named in its SerializedName.
 */
package com.braveria.player.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a missing key leaves the field null, or leaves scenes as an
 * empty list.
 */
data class GetInfoResponse(
    @SerializedName("end_date")
    val endDate: String? = null,

    @SerializedName("id")
    val id: String? = null,

    @SerializedName("is_emergency")
    val isEmergency: Boolean? = null,

    @SerializedName("start_date")
    val startDate: String? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("scenes")
    val scenes: List<ScenesItem> = emptyList()
)
