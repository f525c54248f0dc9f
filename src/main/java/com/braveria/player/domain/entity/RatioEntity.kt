/*
 * Holds ratio fields like width, height, row, col and deleted; every field defaults to null.
 */
package com.braveria.player.domain.entity

data class RatioEntity(
    val id: String? = null,
    val col: Int? = null,
    val customerId: String? = null,
    val deleted: Boolean? = null,
    val description: String? = null,
    val height: Int? = null,
    val row: Int? = null,
    val type: String? = null,
    val width: Int? = null,
)
