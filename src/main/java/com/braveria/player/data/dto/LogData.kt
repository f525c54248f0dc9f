/*
 * Wraps a batch of log lines in a nullable list.
 */
package com.braveria.player.data.dto

/**
 * Without SerializedName, Gson uses the property name log as the key.
 */
data class LogData (
    val log: List<String>? = null,
)
