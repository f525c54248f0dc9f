/*
 * Holds an optional scene, section, item and time, each null by default.
 */
package com.braveria.player.common.state

data class WsState(
    val scene: Int? = null,
    val section: Int? = null,
    val item: Int? = null,
    val time: Long? = null
)
