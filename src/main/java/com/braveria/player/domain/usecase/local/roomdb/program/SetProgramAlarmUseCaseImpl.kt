/*
 * Schedules an exact wall-clock alarm that later broadcasts to a program start or end receiver.
 * invoke checks permission first, then createProgramAlarm chooses the receiver from isEnd, tags
 * the intent from isSetup and registers the alarm with AlarmManager.
 */
package com.braveria.player.domain.usecase.local.roomdb.program

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.content.ContextCompat
import com.braveria.player.data.receiver.ProgramEndScheduleReceiver
import com.braveria.player.data.receiver.ProgramStartScheduleReceiver
import javax.inject.Inject

class SetProgramAlarmUseCaseImpl @Inject constructor(
    private val application: Application
) : SetProgramAlarmUseCase {

    /**
     * The permission check in invoke uses a separately fetched manager, but the alarm is set
     * through this field.
     */
    private var alarmMgr: AlarmManager? =
        application.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    override fun invoke(triggeredTime: Long, isEnd: Boolean, isSetup: Boolean) {
        val alarmManager = ContextCompat.getSystemService(application, AlarmManager::class.java)

        // On API 31 and later, a false canScheduleExactAlarms or a null manager skips scheduling
        // silently; on older versions the alarm is always created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
             if (alarmManager?.canScheduleExactAlarms() == true) {
                createProgramAlarm(isEnd, triggeredTime, isSetup)
            }
        } else {
            createProgramAlarm(isEnd, triggeredTime, isSetup)
        }
    }

    private fun createProgramAlarm(isEnd: Boolean, triggeredTime: Long, isSetup: Boolean) {
        val playlistType = if (isSetup) "SETUP"
        else "PLAYLIST"

        val destinationClass = if (isEnd) ProgramEndScheduleReceiver::class.java
        else ProgramStartScheduleReceiver::class.java
        val intent = Intent(application, destinationClass)

        // The receiver reads "SETUP" when isSetup is true and "PLAYLIST" otherwise, under this
        // extra key.
        intent.putExtra("PROGRAM_INTENT_KEY", playlistType)

        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE or 0x2
        // Request code 0 with the same receiver class yields the same PendingIntent. A second
        // start alarm therefore replaces the first, with its extra updated through
        // FLAG_UPDATE_CURRENT, while start and end alarms stay separate.
        val pendingIntent = PendingIntent.getBroadcast(application, 0, intent, flags)

        // With RTC_WAKEUP, triggeredTime is read as epoch milliseconds, and the device is woken
        // when the alarm fires.
        alarmMgr?.setExact(AlarmManager.RTC_WAKEUP, triggeredTime, pendingIntent)
    }

}
