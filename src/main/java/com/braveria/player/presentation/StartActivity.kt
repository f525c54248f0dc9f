/*
 * Reads the stored is_paired flag, records the choice in GRAPH_CODE, then starts MainActivity and
 * closes itself.
 */
package com.braveria.player.presentation

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.braveria.player.domain.usecase.local.datastore.GetStringUseCase
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The launcher's entry: picks the nav graph (1 = the playlist of a paired device, 0 = setup) and
 * opens MainActivity.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class StartActivity : Hilt_StartActivity() {
    companion object {
        /**
         * This is set before startActivity, so it already holds the choice when MainActivity
         * starts; it stays 0 until this activity runs.
         */
        var GRAPH_CODE: Int = 0
    }

    @Inject
    lateinit var getStringUseCase: GetStringUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // first() takes the current stored value and stops collecting. Any value other than
            // the string "true", a missing one included, gives 0.
            GRAPH_CODE = if (getStringUseCase("is_paired").first() == "true") 1 else 0
            startActivity(Intent(this@StartActivity, MainActivity::class.java))
            finish()
        }
    }
}
