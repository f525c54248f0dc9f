/*
 * Declares a use case that schedules a program start or end alarm.
 */
package com.braveria.player.domain.usecase.local.roomdb.program

interface SetProgramAlarmUseCase {

    operator fun invoke(triggeredTime: Long, isEnd: Boolean, isSetup: Boolean)

}
