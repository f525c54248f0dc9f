/*
 * Writes one info line and one error line through Extensions.createLog. It then reads back the
 * day's log file, named yyyy-MM-dd.txt in the app's files directory.
 */
package com.braveria.player.common

import com.braveria.player.AppLaunch
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LoggingTest {
    @Test
    fun eachLineGoesOnceToTheDaysFileAndErrorsAreReportedOffline() {
        AppLaunch.providers()
        Extensions.createLog("LoggingTest", isInfo = true) { "started" }
        // reported to Sentry and Crashlytics, which cannot reach their servers here
        Extensions.createLog("LoggingTest", isError = true) { "disk full" }
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        // The file is read right after the calls, so the test relies on createLog having written
        // both lines by the time it returns.
        val lines = File(RuntimeEnvironment.getApplication().filesDir, "$today.txt").readLines()
        // Counting matches, rather than just finding one, catches a line written twice.
        assertEquals(1, lines.count { it.endsWith("[info] LoggingTest: started") })
        assertEquals(1, lines.count { it.endsWith("[error] LoggingTest: disk full") })
    }
}
