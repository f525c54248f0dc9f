/*
 * Shows custom success and error banners as Snackbars pinned near the top edge of the host screen,
 * using an Activity's content view or a Fragment's root view as the anchor. Each show call
 * inflates a fresh layout binding, strips the Snackbar's own padding and background, adds the
 * inflated layout into the Snackbar view, and schedules an auto-dismiss on the main thread. The
 * success and error banners are held in separate fields, so the status checks, dismiss() and
 * setProgress only act on whatever the most recent call stored.
 */
package com.braveria.player.common

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.BaseTransientBottomBar.ANIMATION_MODE_SLIDE
import com.google.android.material.snackbar.Snackbar
import com.braveria.player.R
import com.braveria.player.databinding.CustomErrorSnackbarBinding
import com.braveria.player.databinding.CustomSuccessSnackbarBinding
import kotlin.math.roundToInt

class Toastie(private val activity: Activity? = null, private val fragment: Fragment? = null)  {

    private var snackBar: Snackbar? = null
    private var errorSnackBar: Snackbar? = null
    private var binding: CustomSuccessSnackbarBinding? = null
    private var errorBinding: CustomErrorSnackbarBinding? = null
    private var progressEnabled = true

    /**
     * Reports only the success banner; the error banner is checked through errorIsShowing().
     */
    val isShowing: Boolean get() = snackBar?.isShown ?: false

    fun errorIsShowing(): Boolean = errorSnackBar?.isShown ?: false

    fun dismiss() = snackBar?.let {
        it.dismiss()
    }

    /**
     * Does nothing until showSuccess has created a binding, and updates only the most recently
     * inflated success layout.
     */
    fun setProgress(progress: Int) {
        // API 24 and higher animate the bar to its new value; older versions set it directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) binding?.bottomProgress?.setProgress(progress, true)
        else binding?.bottomProgress?.let { it.progress = progress }
    }

    fun progressEnabled(isEnabled: Boolean) {
        progressEnabled = isEnabled
    }

    fun showSuccess() {

        // With an Activity this is its application context; it can still be null for a Fragment
        // that is not attached, in which case no margins are applied below.
        val context = activity?.applicationContext ?: fragment?.context

        if (fragment == null && activity == null) throw java.lang.IllegalArgumentException("You need to add activity or fragment!")

        // Returns without showing anything when a Fragment has no view yet.
        val view: View = (activity?.findViewById(android.R.id.content) ?: fragment?.view?.rootView) ?: return

        /** Confirm indication.  */
        binding = CustomSuccessSnackbarBinding.bind(View.inflate(activity ?: fragment!!.requireContext(), R.layout.custom_success_snackbar, null))

        snackBar = Snackbar.make(view, "", Snackbar.LENGTH_INDEFINITE)
        snackBar!!.animationMode = ANIMATION_MODE_SLIDE
        val params: FrameLayout.LayoutParams = snackBar!!.view.layoutParams as FrameLayout.LayoutParams
        snackBar!!.view.setPadding(0, 0, 0, 0)
        snackBar!!.view.setBackgroundColor(Color.TRANSPARENT)

        binding?.root?.setBackgroundColor(Color.TRANSPARENT)

        params.gravity = Gravity.TOP
        params.gravity = Gravity.END

        // Converts density-independent margins to pixels, for example on a screen with density
        // 2.0, 50 dp becomes 100 px from the top and 25 dp becomes 50 px from the right.
        context?.let {
            val topMargin = 50f
            val rightMargin = 25f

            params.setMargins(
                0,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, topMargin, it.resources.displayMetrics).roundToInt(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightMargin, it.resources.displayMetrics).roundToInt(),
                0
            )
        }

        snackBar?.view?.let {
            it.layoutParams = params
            (it as ViewGroup).addView(binding!!.root)

            it.layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT
            it.layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT
        }

        // Captured in a local so the delayed dismiss closes this banner even if a later call
        // replaces snackBar; the delay is 10 seconds.
        val shownSnackBar = snackBar!!
        Handler(Looper.getMainLooper()).postDelayed({
            shownSnackBar.dismiss()
        }, 10000)

        snackBar!!.show()
    }

    fun showError(message: String) {
        // Only the success banner is dismissed here, so an error banner that is still visible
        // stays on screen beneath the new one.
        dismiss()

        val context = activity?.applicationContext ?: fragment?.context

        if (fragment == null && activity == null) throw java.lang.IllegalArgumentException("You need to add activity or fragment!")

        val view: View = (activity?.findViewById(android.R.id.content) ?: fragment?.view?.rootView) ?: return

        errorBinding = CustomErrorSnackbarBinding.bind(View.inflate(activity ?: fragment!!.requireContext(), R.layout.custom_error_snackbar, null))

        errorSnackBar = Snackbar.make(view, "", Snackbar.LENGTH_INDEFINITE)
        errorSnackBar!!.animationMode = ANIMATION_MODE_SLIDE
        val params: FrameLayout.LayoutParams = errorSnackBar!!.view.layoutParams as FrameLayout.LayoutParams
        errorSnackBar!!.view.setPadding(0, 0, 0, 0)
        errorSnackBar!!.view.setBackgroundColor(Color.TRANSPARENT)

        errorBinding?.root?.setBackgroundColor(Color.TRANSPARENT)

        params.gravity = Gravity.TOP
        params.gravity = Gravity.END

        context?.let {
            val topMargin = 50f
            val rightMargin = 25f

            params.setMargins(
                0,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, topMargin, it.resources.displayMetrics).roundToInt(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightMargin, it.resources.displayMetrics).roundToInt(),
                0
            )
        }

        errorSnackBar?.view?.let {
            it.layoutParams = params
            it.layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT
            it.layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT
        }

        // As with the success banner, the local copy keeps the 25-second dismiss tied to this
        // instance after later calls reassign the field.
        val shownErrorSnackBar = errorSnackBar!!
        errorBinding?.let {
            (errorSnackBar?.view as ViewGroup).addView(it.root)

            Handler(Looper.getMainLooper()).postDelayed({
                shownErrorSnackBar.dismiss()
            }, 25000)

            // The message is written after the layout is attached, and before show() is called.
            it.tvMessage.text = message
        }

        errorSnackBar!!.show()
    }
}
