/*
 * Chooses which program alarms to set and how to call startProgram, using the response's optional
 * start and end date strings; startProgram runs last in every branch. Both strings are parsed with
 * the given formatter. One branch then matches: no dates, both dates, a lone start date or a lone
 * end date. Alarms take a date's epoch millis, and their second argument is false for a start date
 * and true for an end date.
 */
package com.braveria.player.presentation.setup

import com.braveria.player.common.Extensions
import com.braveria.player.data.dto.GetInfoResponse

import java.text.SimpleDateFormat
import java.util.Date

class ProgramStartScheduler(
    private val viewModel: SetupViewModel,
    private val response: GetInfoResponse,
    private val formatter: SimpleDateFormat
) {

    fun run() {
        // parse throws ParseException on unreadable text, and nothing here catches it; a null
        // field gives a null date.
        val programStartDate = response.startDate?.let { formatter.parse(it) }
        val programExpireDate = response.endDate?.let { formatter.parse(it) }
        when {
            programStartDate == null && programExpireDate == null -> {
                viewModel.startProgram(response)
            }
            programStartDate != null && programExpireDate != null -> {
                // Past the window, the stored programs are cleared, as when only a past end date is set.
                when {
                    Extensions.isInDateBetweenSelection(Date(), programStartDate, programExpireDate) -> {
                        Extensions.createLog("SetupViewModel", false, true) { InDateBetweenAlarmLog() }
                        // Inside the window only the end alarm is set.
                        viewModel.setProgramAlarmUseCase.invoke(programExpireDate.time, true, true)
                        viewModel.startProgram(response)
                    }
                    Extensions.isInDateBeforeSelection(Date(), programStartDate, programExpireDate) -> {
                        Extensions.createLog("SetupViewModel", false, true) { InDateBeforeAlarmLog() }
                        // Before the window both alarms are set, start first.
                        viewModel.setProgramAlarmUseCase.invoke(programStartDate.time, false, true)
                        viewModel.setProgramAlarmUseCase.invoke(programExpireDate.time, true, true)
                        viewModel.startProgram(response, true)
                    }
                    else -> viewModel.startProgram(response, false, false)
                }
            }
            // Only a lone start date gets here, since the both-dates case matched above.
            programStartDate != null && Extensions.isInDateBeforeSelection(Date(), programStartDate) -> {
                Extensions.createLog("SetupViewModel", false, true) { InDateBeforeStartAlarmLog() }
                viewModel.setProgramAlarmUseCase.invoke(programStartDate.time, false, true)
                viewModel.startProgram(response, true)
            }
            // This is the negation of the case above, so a lone start date never falls through it.
            programStartDate != null && !Extensions.isInDateBeforeSelection(Date(), programStartDate) -> {
                Extensions.createLog("SetupViewModel", false, true) { StartDateBeforeProgramLog() }
                viewModel.startProgram(response)
            }
            // Reached only with an end date and no start date.
            programExpireDate != null -> {
                if (Extensions.isInDateBeforeSelection(Date(), programExpireDate)) {
                    Extensions.createLog("SetupViewModel", false, true) { InDateBeforeEndAlarmLog() }
                    viewModel.setProgramAlarmUseCase.invoke(programExpireDate.time, true, true)
                    viewModel.startProgram(response)
                } else {
                    viewModel.startProgram(response, false, false)
                }
            }
            else -> {
                viewModel.startProgram(response, false, false)
            }
        }
    }
}
