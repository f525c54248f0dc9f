/*
 * Mutable display settings: fullscreen, frame, position and display choice, all nullable.
 */
package com.braveria.player.domain.entity

data class DataEntity(
    var isFullScreen: Boolean? = null,
    var isWindowsFrame: Boolean? = null,
    var position: PositionEntity? = null,
    var selectDisplay: String? = null
)
