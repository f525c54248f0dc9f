/*
 * Four nullable strings without annotations, each defaulting to null.
 */
package com.braveria.player.data.dto

data class Octopus(
    val tag: String? = null,
    val platform: String? = null,
    val version: String? = null,
    val customer_id: String? = null,
)
