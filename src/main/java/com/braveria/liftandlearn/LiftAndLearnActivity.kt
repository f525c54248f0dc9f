/*
 * Inflates this screen's layout through view binding and shows it, then closes the activity on the
 * main thread five seconds after each creation.
 */
package com.braveria.liftandlearn

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.braveria.liftandlearn.databinding.ActivityLiftandlearnBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class LiftAndLearnActivity : Hilt_LiftAndLearnActivity() {
    private lateinit var binding: ActivityLiftandlearnBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be assigned before setContentView reads binding.root.
        binding = ActivityLiftandlearnBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Close the screen again after five seconds
        Handler(Looper.getMainLooper()).postDelayed({
            // The posted lambda keeps this activity instance referenced until it runs, and each
            // onCreate, including after recreation, posts its own finish.
            finish()
        }, 5000)
    }
}
