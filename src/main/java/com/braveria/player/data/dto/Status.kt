/*
 * Bundles CPU data with lists of storage, display and network entries.
 */
package com.braveria.player.data.dto

data class Status(

    val cpu:CPUData? = null,

    val storage:List<Storage>? = null,

    val display:List<Display>? = null,

    val network:List<NetworkData>? = null
)
