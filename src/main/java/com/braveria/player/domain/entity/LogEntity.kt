/*
 * Immutable log record pairing a key and text with a LogType, time and flags.
 */
package com.braveria.player.domain.entity

data class LogEntity(
    val key: String,
    val record: String,
    val logType: LogType,
    val time: String,
    val isReportable: Boolean,
    val isUnique: Boolean = false,
    val date: Long = 0
)
