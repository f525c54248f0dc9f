package com.braveria.player.presentation

import android.app.Activity
import android.os.Bundle

/**
 * An empty HOME activity: Settings enables it so that the system shows its home-app chooser.
 */
class DummyActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Finishes at once, so starting it never shows anything.
        finish()
    }
}
