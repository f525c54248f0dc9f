/*
 * Hides the system bars once the fragment's view exists, then hands the view to
 * onFullscreenCreated, the hook subclasses override instead of onViewCreated.
 */
package com.braveria.player.common

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment

/**
 * A fragment shown without system bars; subclasses set up their view in onFullscreenCreated.
 */
open class FullscreenFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no activity or window the bars stay as they are, but onFullscreenCreated still
        // runs.
        activity?.window?.let { window ->
            WindowCompat.setDecorFitsSystemWindows(window, false)
            WindowInsetsControllerCompat(window, view).apply {
                hide(WindowInsetsCompat.Type.systemBars())
                // Bars hidden this way come back for a moment on a swipe from the screen edge,
                // then hide again by themselves.
                systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }
        onFullscreenCreated(view, savedInstanceState)
    }

    open fun onFullscreenCreated(view: View, savedInstanceState: Bundle?) {}
}
