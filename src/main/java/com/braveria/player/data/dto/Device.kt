/*
 * Optional device brand, model and software; JSON keys match property names.
 */
package com.braveria.player.data.dto

data class Device(
    val brand: String? = null,
    val model: String? = null,
    val software: String? = null
)
