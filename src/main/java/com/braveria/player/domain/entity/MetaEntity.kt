/*
 * Holds one optional URL that defaults to null when omitted.
 */
package com.braveria.player.domain.entity

data class MetaEntity(
    val url: String? = null
)
