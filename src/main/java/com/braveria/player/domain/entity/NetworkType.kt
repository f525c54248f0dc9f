/*
 * Lists connection kinds, each paired with a human-readable display label.
 */
package com.braveria.player.domain.entity

enum class NetworkType(var description: String) {
    WIFI("Wi-Fi"),
    ETHERNET("Ethernet LAN"),
    CELLULAR("Mobile Data"),
    UNKNOWN("Unknown"),
    NO_CONNECTION("No Connection")
}
