package com.braveria.player

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.crashlytics.setCustomKeys
import com.braveria.player.common.GlobalLogging
import com.braveria.player.domain.repository.DataStoreRepository
import dagger.hilt.android.HiltAndroidApp
import io.sentry.Sentry
import io.sentry.SentryLevel
import java.lang.ref.WeakReference
import java.net.ConnectException
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketTimeoutException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

//Application class
@HiltAndroidApp(Application::class)
class OctopusApp : Hilt_OctopusApp(), Application.ActivityLifecycleCallbacks {
    companion object {
        lateinit var appContext: Context
        const val MAIN_CLASS_NAME = "com.braveria.player.presentation.MainActivity"
        private var foregroundActivity: WeakReference<Context>? = null
        private var isMainActivityOpen = false

        var SERVER_SOCKET_VL: ServerSocket? = null
        var SOCKET_VL: Socket? = null

        fun isOnForeground(): Boolean {
            return foregroundActivity != null
        }

        fun isMainActivityOnForeground(): Boolean {
            return isMainActivityOpen
        }
        var STORAGE_URL = "https://test-storage.example/uitest/"

        val globalLogging = GlobalLogging() //Global Logging instance

    }

    @Inject //Repository to save and load data with data store
    lateinit var dataStoreRepository: DataStoreRepository

    override fun onCreate() {
        super.onCreate()
        //Check for global lifecycle callbacks
        registerActivityLifecycleCallbacks(this)
        // Assigned after registration but before any activity starts, so callers must not read
        // appContext before Application.onCreate.
        appContext = applicationContext

        initSentry()

        Sentry.configureScope { scope -> //Add the app version to Sentry scope
            scope.setTag("Version", "3.0.8 (107)")
            // The collect never completes while the flow keeps emitting, so each new screen tag
            // updates both Crashlytics and the Sentry scope.
            CoroutineScope(Dispatchers.IO).launch {
                dataStoreRepository.getString("screen_tag").collect { screenTag ->
                    if (screenTag != null) {
                        //Add the screen tag to Crashlytics and Sentry scope
                        Firebase.crashlytics.setCustomKeys {
                            key("device.tag", screenTag)
                        }
                        // This sets the tag on the scope passed to configureScope, from an IO
                        // thread, after configureScope may already have returned.
                        scope.setTag("device.tag", screenTag)
                    }
                }
            }
        }
    }

    private fun initSentry() {
        //Initialize Sentry
        Sentry.init { options ->
            options.dsn =
                "http://player@localhost:9000/1"
            options.isDebug = false // Sentry debug output stays disabled
            // Returning null discards the event, so setting its level first has no effect; all
            // other events pass unchanged.
            options.setBeforeSend { event, _ ->
                // Drop socket timeout and connection errors
                if (event.throwable is SocketTimeoutException)
                {
                    event.level = SentryLevel.WARNING
                    null
                } else if(event.throwable is ConnectException)
                {
                    event.level = SentryLevel.WARNING
                    null
                }
                else event
            }
            //Sentry Sampling of normal Crashes -> 0.3 would be 30% of all crashes
            options.sampleRate = 0.3
        }
    }


    override fun onTerminate() {
        super.onTerminate()
        //Stop receiving activity lifecycle callbacks
        unregisterActivityLifecycleCallbacks(this)
    }

    override fun onActivityResumed(activity: Activity) {
        // Every resumed activity replaces the reference; the weak reference lets a finished
        // activity be collected.
        foregroundActivity = WeakReference(activity)
        //Check if the resumed activity is the main activity
        isMainActivityOpen =
            activity.javaClass.canonicalName == MAIN_CLASS_NAME
    }

    override fun onActivityStarted(activity: Activity) {
    }

    /**
     * A paused activity clears foregroundActivity when it is the stored one (or that one is gone),
     * so isOnForeground turns false when the app leaves the front; a paused MainActivity also
     * clears isMainActivityOpen.
     */
    override fun onActivityPaused(activity: Activity) {
        if (activity.javaClass.canonicalName == MAIN_CLASS_NAME) {
            isMainActivityOpen = false
        }
        // The class names are compared rather than the instances, so any paused activity of the
        // stored class clears the reference; a stored activity already collected clears it too.
        if (foregroundActivity != null && (foregroundActivity!!.get()?.javaClass ?: activity.javaClass).canonicalName == activity.javaClass.canonicalName) {
            foregroundActivity = null
        }
    }

    override fun onActivityStopped(activity: Activity) {
        return
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        return
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        return
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
