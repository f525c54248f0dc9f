package com.braveria.player

import android.content.Intent
import android.os.Looper
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.startup.InitializationProvider
import com.braveria.player.data.repository.dataStore
import com.braveria.player.presentation.MainActivity
import com.braveria.player.presentation.StartActivity
import com.google.firebase.provider.FirebaseInitProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Android's part of a launch from the launcher: the manifest's providers (by initOrder), then the
 * launcher activity, then the activity it starts.
 */
object AppLaunch {
    fun providers() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.braveria.player.firebaseinitprovider")
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.braveria.player.androidx-startup")
    }

    fun launch(): ActivityController<MainActivity> {
        providers()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(RuntimeEnvironment.getApplication(), StartActivity::class.java.name)
        val start = Robolectric.buildActivity(StartActivity::class.java, launcher).setup()
        val next = waitFor { shadowOf(start.get()).nextStartedActivity }
        return Robolectric.buildActivity(MainActivity::class.java, next).setup()
    }

    /** Runs the main looper (and gives background work real time) until [value] is not null. */
    fun <T> waitFor(seconds: Int = 20, value: () -> T?): T {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            if (System.currentTimeMillis() > end) throw AssertionError("nothing after $seconds s")
            Thread.sleep(20)
        }
    }

    fun stored(key: String): String? = runBlocking {
        RuntimeEnvironment.getApplication().dataStore.data.first()[stringPreferencesKey(key)]
    }
}
