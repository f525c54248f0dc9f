/*
 * Holds four optional feature flags as strings, each defaulting to null.
 */
package com.braveria.player.domain.entity

data class AdvancedEntity(
    val beaconEnabled: String? = null,
    val cashierEnabled: String? = null,
    val liftAndLearnEnabled: String? = null,
    val videoAnalyticEnabled: String? = null
)
