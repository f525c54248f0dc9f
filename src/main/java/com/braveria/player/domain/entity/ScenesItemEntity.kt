package com.braveria.player.domain.entity

/**
 * scenesId defaults to 0 and duration is a String, so it must be parsed before use as a number.
 */
data class ScenesItemEntity(
    var scenesId: Int = 0,
    var title: String? = null,
    var duration: String? = null,
    val layout: List<LayoutEntity> = emptyList(),
    var programId: String? =null

)
