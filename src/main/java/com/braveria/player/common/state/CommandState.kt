/*
 * Holds one optional state per command kind in a single immutable value. Every slot defaults to
 * null, and copy() replaces single slots.
 */
package com.braveria.player.common.state

data class CommandState(
    val screenshotCommandState: ScreenshotCommandState? = null,
    val updateSoftwareCommandState: UpdateSoftwareCommandState? = null,
    val updateSettingsCommandState: UpdateSettingsState? = null,
    val reportCommandState: ReportCommandState? = null,
    val turnOnOffCommandState: TurnOnOffCommandState? = null,
    val logsCommandState: LogsCommandState? = null
)
