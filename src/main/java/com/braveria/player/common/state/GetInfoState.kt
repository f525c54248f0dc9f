/*
 * Holds one request's outcome: the response, a loading flag, or an error text.
 */
package com.braveria.player.common.state

import com.braveria.player.data.dto.GetInfoResponse

data class GetInfoState(
    val success: GetInfoResponse? = null,
    val isLoading: Boolean = false,
    val error: String? = null
)
