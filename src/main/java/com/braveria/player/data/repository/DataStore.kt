package com.braveria.player.data.repository

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import com.braveria.player.common.Constants

/**
 * The app's preferences (screen tag, pairing, settings, configuration...).
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = Constants.USER_PREFERENCES)
