/*
 * Pairs optional DataEntity data with an optional active flag; both start null.
 */
package com.braveria.player.domain.entity

data class PositionAndSizeEntity(
    var data: DataEntity? = null,
    var isActive: Boolean? = null
)
