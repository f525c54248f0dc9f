/*
 * Bundles octopus, device and status; only octopus can be reassigned after construction.
 */
package com.braveria.player.data.dto

data class ReportData(
    var octopus: Octopus? = null,
    val device: Device? = null,
    val status: Status? = null
)
