/*
 * Log severity levels, each carrying its lowercase name in the type property.
 */
package com.braveria.player.domain.entity

enum class LogType(val type: String) {
    WARN("warn"),
    ERROR( "error"),
    INFO("info"),
    EMERGENCY("emergency"),
    CRITICAL("critical"),
    NOTICE("notice"),
    DEBUG("debug")
}
