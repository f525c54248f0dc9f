/*
 * Holds a rectangle's size and x/y placement; every value may be null.
 */
package com.braveria.player.domain.entity

data class PositionEntity(
    var height: Int? = null,
    var width: Int? = null,
    var x: Int? = null,
    var y: Int? = null
)
