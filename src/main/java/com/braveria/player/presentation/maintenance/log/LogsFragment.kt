/*
 * Shows one day's log file from the app's files directory in a WebView and lets the user pick the
 * day. onViewCreated loads today's file, named yyyy-MM-dd.txt, and makes the date field open a
 * DatePickerDialog. Picking a date reloads the WebView with that day's file and enables D-pad
 * paging. onResume opens the picker on its own until a date has been chosen once, which
 * dateSelected tracks.
 */
package com.braveria.player.presentation.maintenance.log

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment

import com.braveria.player.R
import com.braveria.player.common.viewBinding
import com.braveria.player.databinding.FragmentLogsBinding

import dagger.hilt.android.AndroidEntryPoint

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@AndroidEntryPoint(Fragment::class)
class LogsFragment : Hilt_LogsFragment(R.layout.fragment_logs) {

    private val binding by viewBinding(FragmentLogsBinding::bind)
    /**
     * Set only in the picker's date callback, so cancelling the dialog leaves it false and the
     * picker reopens on the next resume.
     */
    private var dateSelected = false

    override fun onResume() {
        super.onResume()
        if (!dateSelected) {
            // The click listener set in onViewCreated has already run by the time onResume is
            // called, so performClick opens the picker.
            binding.etSelectDate.performClick()
        }
        binding.etSelectDate.requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            etSelectDate.requestFocus()
            webView.loadUrl("about:blank")
            // textZoom is a percentage, so the log is drawn at three quarters of the default text
            // size.
            webView.settings.textZoom = 75
            val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
            val filename = "$date.txt"
            etSelectDate.setText(date)
            webView.settings.allowFileAccess = true
            webView.settings.allowContentAccess = true
            val filePath = "file://" + this@LogsFragment.requireActivity().filesDir + "/" + filename
            webView.loadUrl(filePath)
            // A plain WebViewClient keeps any navigation inside this WebView instead of handing it
            // to another app.
            webView.webViewClient = WebViewClient()
            etSelectDate.setOnClickListener {
                showDatePicker()
            }
        }
    }

    private fun showDatePicker() {
        binding.apply {
            // The dialog always opens on the current date, not on the last date picked.
            val calendar = Calendar.getInstance()
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            val dialog = DatePickerDialog(
                requireContext(),
                { datePicker, selectedYear, selectedMonth, selectedDay ->
                    val formattedMonth = String.format("%02d", selectedMonth + 1)
                    val formattedDay = String.format("%02d", selectedDay)
                    // selectedMonth is zero-based, so one was added above. For example, month 2
                    // and day 5 become "03" and "05", which matches the yyyy-MM-dd file names.
                    val selectedDate = "$selectedYear-$formattedMonth-$formattedDay"
                    etSelectDate.setText(selectedDate)
                    webView.settings.allowFileAccess = true
                    webView.settings.allowContentAccess = true
                    val filePath =
                        "file://" + this@LogsFragment.requireActivity().filesDir + "/" + selectedDate + ".txt"
                    webView.loadUrl(filePath)
                    webView.webViewClient = WebViewClient()
                    // Focus moves to the WebView so the key listener set next receives the D-pad
                    // events.
                    webView.requestFocus()
                    // Page through the log with the D-pad up/down keys
                    webView.setOnKeyListener { view, keyCode, keyEvent ->
                        if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                                webView.pageUp(true)
                            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                                webView.pageDown(true)
                            }
                        }
                        // Returning false passes the key on to the view's default handling, even
                        // after the log has been paged.
                        false
                    }
                    dateSelected = true

                },
                year,
                month,
                day
            )
            // This runs after both a selection and a cancel, and it returns focus to the log view.
            dialog.setOnDismissListener {
                webView.requestFocus()
                etSelectDate.isSelected = true
            }
            dialog.show()
        }
    }
}
