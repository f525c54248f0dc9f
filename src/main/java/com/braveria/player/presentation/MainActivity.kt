/*
 * Hosts the player's single activity. On creation it keeps the screen awake over the lock screen,
 * picks one of two navigation graphs, and registers a receiver for HDMI and screen broadcasts. It
 * also schedules a periodic MQTT watchdog job and arms a one-shot reboot alarm for 2:15 the next
 * day. The system bars stay hidden: they are hidden again whenever window focus changes, and two
 * seconds after a tap on the root view. MainViewModel links the parts: D-pad left/right presses go
 * to it, and its LiveData drive toasts and whether RestartService runs; with auto-restart set,
 * pausing pulls the task back to the front.
 */
package com.braveria.player.presentation

import android.app.ActivityManager
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import com.braveria.player.R
import com.braveria.player.common.Extensions
import com.braveria.player.common.Extensions.createLog
import com.braveria.player.common.Extensions.makeGone
import com.braveria.player.common.Extensions.setHideDefaultLauncher
import com.braveria.player.common.Extensions.startService
import com.braveria.player.data.receiver.HdmiReceiver
import com.braveria.player.data.receiver.RebootScheduleReceiver
import com.braveria.player.data.service.MqttWatchdogService
import com.braveria.player.data.service.RestartService
import com.braveria.player.databinding.ActivityMainBinding

import dagger.hilt.android.AndroidEntryPoint

import java.util.Calendar
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity() {

    /**
     * Set from the fragment manager during onCreate; separate from the local controller that the
     * launched coroutine uses to set the graph.
     */
    private var navController: NavController? = null

    /**
     * Inflated on first use, which is setContentView in onCreate; NONE skips locking because only
     * the main thread touches it.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityMainBinding.inflate(layoutInflater) }
    private val viewModel: MainViewModel by viewModels()

    /**
     * Main-thread handler used only for the delayed bar hiding after a tap.
     */
    private val defaultHandler = Handler(Looper.getMainLooper())
    private val hdmiReceiver: BroadcastReceiver = HdmiReceiver()

    companion object {
        // Process-wide flag, set to true when isLedSdkInstalled finds its package; nothing here
        // resets it to false.
        var IS_LED_DISPLAY: Boolean = false
        const val LOG_TAG = "Octopus"
        const val TAG = "MainActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Dispatchers.Main posts this block instead of running it inline, so it executes after
        // onCreate returns, once setContentView has attached the fragment container. GRAPH_CODE 1
        // selects app_navigation_2, and any other value selects app_navigation.
        CoroutineScope(Dispatchers.Main).launch {
            val navController =
                binding.fragmentContainerView.findNavController()
            if (StartActivity.GRAPH_CODE == 1) navController.setGraph(R.navigation.app_navigation_2)
            else navController.setGraph(R.navigation.app_navigation)
        }

        // A failure anywhere in this block is logged and onCreate carries on, but the steps after
        // the failing call are skipped, such as arming the reboot alarm.
        try {
            turnScreenOn()
            setContentView(binding.root)

            createLog(
                tag = LOG_TAG,
                isDebug = true
            ) {
                "Octopus Starting 3.0.8 (107)"
            }

            if (isLedSdkInstalled()) IS_LED_DISPLAY = true
            createDailyRebootAlarm()
        } catch (e: Exception) {
            createLog(tag = TAG, isError = true) { Extensions.getMessage(e) }
        }

        run {
            val filter = IntentFilter()
            // Two HDMI plug actions are listened for, the raw HDMI_PLUGGED string and the audio
            // variant, besides screen on and off.
            filter.addAction("android.intent.action.HDMI_PLUGGED")
            filter.addAction(Intent.ACTION_SCREEN_ON)
            filter.addAction(Intent.ACTION_SCREEN_OFF)
            filter.addAction(AudioManager.ACTION_HDMI_AUDIO_PLUG)

            navController = this@MainActivity.supportFragmentManager
                .findFragmentById(R.id.fragmentContainerView)?.findNavController()

            // Registered on the activity, so the system's HDMI and screen broadcasts reach it;
            // onDestroy must unregister the same instance.
            registerReceiver(hdmiReceiver, filter)
        }

        with(binding) {
            try {
                this@MainActivity.setHideDefaultLauncher(needToHide = true)

                val mqttWatchdogConstraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()

                // 30 minutes is the repeat interval; WorkManager accepts nothing shorter than 15
                // minutes for periodic work.
                val mqttWatchdogRequest = PeriodicWorkRequest.Builder(
                    MqttWatchdogService::class.java, 30, TimeUnit.MINUTES
                )
                    .setConstraints(mqttWatchdogConstraints)
                    .build()

                // KEEP keeps one "MqttWorkManager" job across launches (the request never changes)
                // instead of adding another; it runs every 30 minutes, only when a
                // network is connected.
                WorkManager.getInstance(this@MainActivity)
                    .enqueueUniquePeriodicWork(
                        "MqttWorkManager",
                        ExistingPeriodicWorkPolicy.KEEP,
                        mqttWatchdogRequest
                    )
            } catch (e: Exception) {
                createLog(
                    tag = TAG,
                    isError = true
                ) { Extensions.getMessage(e) }
            }

            appModeTv.makeGone()

            root.setOnClickListener {
                // Clearing every pending callback first makes repeated taps restart the timer
                // instead of queuing several hides; for example, taps at 0 s and 1.5 s hide the
                // bars at 3.5 s.
                defaultHandler.removeCallbacksAndMessages(null)
                defaultHandler.postDelayed({
                    WindowInsetsControllerCompat(window, this@with.root).hide(
                        WindowInsetsCompat.Type.systemBars()
                    )
                }, 2000)
            }
        }

        observeMessages()
    }

    /**
     * Left and right D-pad codes go to the view model, yet every event still reaches super, so
     * default key handling runs for all keys.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                // Handle left button press
                viewModel.updateDirection(KeyEvent.KEYCODE_DPAD_LEFT)
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                // Handle right button press
                viewModel.updateDirection(KeyEvent.KEYCODE_DPAD_RIGHT)
            }
        }
        return super.onKeyDown(keyCode, event)
    }
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // Runs on each focus change, gained or lost, so the bars are hidden again after a dialog
        // or swipe brings them back; with transient behavior a swipe shows them only briefly.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val windowInsetsController = WindowInsetsControllerCompat(
            window,
            binding.root
        )

        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
        windowInsetsController.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    private fun observeMessages() = with(viewModel) {
        // An empty string produces no toast.
        changeMessage.observe(this@MainActivity) { msg ->
            if (msg.isNotEmpty()) Toast.makeText(this@MainActivity, msg, Toast.LENGTH_SHORT).show()
        }
        // True starts RestartService through the Extensions helper; false stops it with an
        // explicit intent to the same class.
        currAutoRestart.observe(this@MainActivity) { isCurrent ->
            if (isCurrent) startService(RestartService::class.java)
            else stopService(Intent(this@MainActivity, RestartService::class.java))
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, so reaching the next
     * line means it is installed.
     */
    private fun isLedSdkInstalled(): Boolean = try {
        packageManager.getPackageInfo("com.nova.androidsystemsdk", PackageManager.GET_META_DATA)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    private fun turnScreenOn() {
        // On 8.1 and later the activity methods are used, and the window flags below are added on
        // every version as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        }
        window.addFlags(
            WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        createLog(LOG_TAG) { "Octopus exiting" }

        // Must be the same instance registered in onCreate; unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        unregisterReceiver(hdmiReceiver)
    }

    fun rotateScreen(deg: Int) {
        // Public so other components can rotate the content; deg goes unchanged to the root
        // layout's setAngle.
        binding.rootLayout.setAngle(deg)
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, so the auto-restart state is queried again each time the
        // activity returns to the foreground.
        viewModel.getCurrentAutoRestart()
    }

    override fun onPause() {
        super.onPause()

        // With auto-restart on, leaving the activity moves this task straight back to the front so
        // the player does not stay behind another app; moveTaskToFront needs the REORDER_TASKS
        // permission.
        if (MainViewModel.CURRENT_AUTO_RESTART) {
            val am = applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            am.moveTaskToFront(taskId, 0)
        }
    }

    /**
     * create an alarm to reboot the application at specific time (2:15 am daily)
     * */
    private fun createDailyRebootAlarm() {
        // Request code 0 and an explicit intent to RebootScheduleReceiver identify the alarm;
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent for it and creates a new one.
        val pendingIntent = PendingIntent.getBroadcast(
            this,
            0,
            Intent(this, RebootScheduleReceiver::class.java),
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE
        )

        val calendar = Calendar.getInstance()
        // Adding a day first always targets tomorrow's date. At 22:00 on the 10th this gives the
        // 11th, which the fields below turn into the 11th at 02:15:00; a call at 01:00 on the 10th
        // also lands on the 11th.
        calendar.timeInMillis = System.currentTimeMillis() + AlarmManager.INTERVAL_DAY

        createLog(
            tag = TAG,
            isDebug = true
        ) {
            "2:15 -> ${calendar.get(Calendar.DAY_OF_MONTH)} - ${calendar.get(Calendar.MONTH) + 1}"
        }

        // Calendar.HOUR_OF_DAY (2) --> 2 am
        calendar.set(Calendar.HOUR_OF_DAY, 2)
        calendar.set(Calendar.MINUTE, 15) // 15 min
        calendar.set(Calendar.SECOND, 0)  // sec is 0

        val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager

        // Clears any alarm still set for this intent, so only one stays pending; setExact fires
        // once, so a new alarm is armed only when onCreate runs again.
        alarmManager.cancel(pendingIntent)
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pendingIntent)
    }
}
