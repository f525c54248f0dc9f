/*
 * A display's name, width, height and using flag, all nullable.
 */
package com.braveria.player.data.dto

data class Display(
    val name: String? = null,
    val width: Int? = null,
    val height: Int? = null,
    val using: Boolean? = null
)
