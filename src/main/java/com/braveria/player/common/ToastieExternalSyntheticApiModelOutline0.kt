/*
 * Static wrappers that each set one window or activity property: the display-cutout mode on a
 * window's attributes, and whether MainActivity shows over the lock screen and turns the screen
 * on.
 */
package com.braveria.player.common

import android.view.WindowManager
import com.braveria.player.presentation.MainActivity

/** Out-of-line calls to APIs that only exist on newer Android versions. */
object ToastieExternalSyntheticApiModelOutline0 {
    @JvmStatic
    fun setLayoutInDisplayCutoutMode(attributes: WindowManager.LayoutParams, value: Int) {
        attributes.layoutInDisplayCutoutMode = value
    }

    @JvmStatic
    fun setShowWhenLocked(activity: MainActivity, showWhenLocked: Boolean) {
        activity.setShowWhenLocked(showWhenLocked)
    }

    @JvmStatic
    fun setTurnScreenOn(activity: MainActivity, turnScreenOn: Boolean) {
        activity.setTurnScreenOn(turnScreenOn)
    }
}
