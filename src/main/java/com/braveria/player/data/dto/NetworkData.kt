/*
 * Plain holder for one interface's MAC, addresses, netmask, gateway and two DNS entries; every
 * field defaults to null.
 */
package com.braveria.player.data.dto

data class NetworkData(
    val interfaceName: String? = null, // например, "eth0" или "wlan0"
    val mac: String? = null,
    val ip: String? = null,
    val netmask: String? = null,
    val gateway: String? = null,
    val dns1: String? = null,
    val dns2: String? = null,
    val using: Boolean? = null
)
