/*
 * Reads the start and end dates from a GetInfoResponse and uses which of them are present, and how
 * they sit against the current time, to choose what happens next. It either starts the program at
 * once, starts it waiting for a start alarm, or clears the stored programs. Alarms are booked
 * through the model's setProgramAlarmUseCase and cancelled here through AlarmManager, using
 * broadcast PendingIntents for the two schedule receivers. Each branch that starts the program
 * posts true to the warning flag, except the start-only future case; the fallback posts false.
 */
package com.braveria.player.presentation.playlist

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.braveria.player.common.Extensions
import com.braveria.player.data.dto.GetInfoResponse
import com.braveria.player.data.receiver.ProgramEndScheduleReceiver
import com.braveria.player.data.receiver.ProgramStartScheduleReceiver

internal class MakeSyncAction(
    private val response: GetInfoResponse,
    private val model: PlaylistViewModel
) {

    suspend fun run() {
        // Parses ISO-8601 text with a literal 'Z', so the zone is not read from the string; the
        // parser is set to UTC, the zone that 'Z' names.
        val parser = Extensions.utcDateFormat()
        // A missing date stays null instead of being parsed, and the pair of nullable results
        // selects the branch below.
        val parsedStartDate = if (response.startDate != null) {
            parser.parse(response.startDate)
        } else {
            null
        }
        val parsedEndDate = if (response.endDate != null) {
            parser.parse(response.endDate)
        } else {
            null
        }
        val alarmManager = model.application
            .getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Both PendingIntents use request code 0 and differ only by receiver class, which is
        // enough for Android to keep them distinct. Cancel removes any alarm held under an equal
        // PendingIntent, so either one can be cleared without knowing whether it was ever set.
        val pendingIntentStart = PendingIntent.getBroadcast(
            model.application,
            0,
            Intent(model.application, ProgramStartScheduleReceiver::class.java),
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT or 2
        )
        val pendingIntentEnd = PendingIntent.getBroadcast(
            model.application,
            0,
            Intent(model.application, ProgramEndScheduleReceiver::class.java),
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT or 2
        )
        // Schedules the start/end alarms and starts or clears the program depending on which dates are set
        when {
            (parsedStartDate == null) && (parsedEndDate == null) -> {
                // With no dates, no schedule applies, so both alarms are dropped and the program
                // starts immediately.
                model._warningState.postValue(true)
                alarmManager.cancel(pendingIntentEnd)
                alarmManager.cancel(pendingIntentStart)
                model.startProgram(response = response)
            }
            (parsedStartDate != null) && (parsedEndDate != null) &&
                    (Extensions.isInDateBeforeSelection(date = parsedEndDate)) -> {
                // If the window is already open, the start alarm is no longer needed, only the end
                // alarm is booked at the end time, and playback begins now.
                if (Extensions.isInDateBetweenSelection(startDate = parsedStartDate, endDate = parsedEndDate)) {
                    Extensions.createLog("PlaylistViewModel", isError = true, message = AlarmInRangeMessage)
                    model._warningState.postValue(true)
                    alarmManager.cancel(pendingIntentStart)
                    model.setProgramAlarmUseCase(
                        triggeredTime = parsedEndDate.time,
                        isEnd = true,
                        isSetup = false
                    )
                    model.startProgram(response = response)
                } else if (Extensions.isInDateBeforeSelection(startDate = parsedStartDate, endDate = parsedEndDate)) {
                    model._warningState.postValue(true)
                    Extensions.createLog("PlaylistViewModel", isError = true, message = AlarmBeforeMessage)
                    model.setProgramAlarmUseCase(
                        triggeredTime = parsedStartDate.time,
                        isEnd = false,
                        isSetup = false
                    )
                    model.setProgramAlarmUseCase(
                        triggeredTime = parsedEndDate.time,
                        isEnd = true,
                        isSetup = false
                    )
                    // With both dates set and the end ahead, one of the two checks matches; a
                    // window already over goes to the else branch, which clears the programs.
                    model.startProgram(response = response, needToWait = true)
                }
            }
            (parsedStartDate != null) &&
                    (parsedEndDate == null) &&
                    (Extensions.isInDateBeforeSelection(date = parsedStartDate)) -> {
                // With only a start date that passes the check, any end alarm is dropped, a start
                // alarm is booked, and the program waits for it; no warning is posted here.
                Extensions.createLog("PlaylistViewModel", isError = true, message = StartDateOnlyAlarmMessage)
                alarmManager.cancel(pendingIntentEnd)
                model.setProgramAlarmUseCase(
                    triggeredTime = parsedStartDate.time,
                    isEnd = false,
                    isSetup = false
                )
                model.startProgram(response = response, needToWait = true)
            }
            (parsedStartDate != null) &&
                    (parsedEndDate == null) &&
                    (Extensions.isInDateBeforeSelection(date = parsedStartDate).not()) -> {
                // With only a start date that fails the check, both alarms are cancelled, the
                // warning is set, and the program starts at once.
                Extensions.createLog("PlaylistViewModel", isError = true, message = StartBeforeProgramMessage)
                alarmManager.cancel(pendingIntentEnd)
                alarmManager.cancel(pendingIntentStart)
                model._warningState.postValue(true)
                model.startProgram(response = response)
            }
            (parsedStartDate == null) &&
                    (parsedEndDate != null) &&
                    (Extensions.isInDateBeforeSelection(date = parsedEndDate)) -> {
                // With only an end date that passes the check, a stop alarm is booked at the end
                // time while playback starts now.
                Extensions.createLog("PlaylistViewModel", isError = true, message = EndDateOnlyAlarmMessage)
                alarmManager.cancel(pendingIntentStart)
                model.setProgramAlarmUseCase(
                    triggeredTime = parsedEndDate.time,
                    isEnd = true,
                    isSetup = false
                )
                model._warningState.postValue(true)
                model.startProgram(response = response)
            }
            else -> {
                // This branch is reached, for example, when only an end date is given and its
                // check fails, or when both dates are given and the end check fails. The programs
                // are cleared and the warning flag is reset to false.
                alarmManager.cancel(pendingIntentStart)
                model.clearProgramsUseCase()
                model._warningState.postValue(false)
            }
        }
    }
}
