/*
 * Checks that the lift-and-learn activity shows the app name in its first view and finishes on its
 * own after five seconds.
 */
package com.braveria.player.liftandlearn

import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.braveria.liftandlearn.LiftAndLearnActivity
import com.braveria.player.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LiftAndLearnActivityTest {
    @Test
    fun showsItsLayoutAndClosesAfterFiveSeconds() {
        val activity = Robolectric.buildActivity(LiftAndLearnActivity::class.java).setup().get()
        // The layout root is the first child of the content view: a FrameLayout whose first child
        // is the title.
        val root = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as FrameLayout
        assertEquals(activity.getString(R.string.app_name), (root.getChildAt(0) as TextView).text.toString())
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofMillis(4900))
        assertFalse(activity.isFinishing)
        // The activity is not finishing at 4,900 ms but is finishing at 5,000 ms, which pins the
        // close to the five-second mark.
        looper.idleFor(Duration.ofMillis(100))
        assertTrue(activity.isFinishing)
    }
}
