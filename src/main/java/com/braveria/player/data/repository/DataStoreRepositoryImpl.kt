/*
 * Stores, reads and removes string preferences in context.dataStore, each call turning the
 * caller's name into a string preferences key. Equal names therefore address the same entry across
 * putString, getString and removeKey. Writes are suspending edits, while reads are a cold Flow
 * that follows the stored value.
 */
package com.braveria.player.data.repository

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.braveria.player.common.Extensions.createLog
import com.braveria.player.common.Extensions.getMessage
import com.braveria.player.domain.repository.DataStoreRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.flow

class DataStoreRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : DataStoreRepository {

    companion object {
        const val TAG = "DataStoreRepositoryImpl"
    }

    override suspend fun putString(key: String, value: String) {
        val generatedKey = stringPreferencesKey(key)

        // Suspends until the edit is applied; a failed write is thrown to the caller, whereas
        // getString logs its failures.
        context.dataStore.edit { preferences ->
            preferences[generatedKey] = value
        }
    }

    /**
     * Emits the current value, then each change of it; the value is null when the key is absent.
     */
    override fun getString(key: String): Flow<String?> = flow {
        try {
            val generatedKey = stringPreferencesKey(key)
            emitAll(context.dataStore.data.map { preference -> preference[generatedKey] }.distinctUntilChanged())
        } catch (exception: Exception) {
            // A collector that stops early (first(), take()) cancels the flow: that is no error.
            if (exception is CancellationException) throw exception
            // Other failures, such as a read error, are logged, and the flow then completes
            // normally, so collectors never see the exception.
            createLog(TAG, isError = true) { exception.getMessage() }
        }
    }

    override suspend fun removeKey(key: String) {
        val generatedKey = stringPreferencesKey(key)
        // Removing an absent key changes nothing; after a removal, getString collectors for that
        // key receive null.
        context.dataStore.edit { pref ->
            pref.remove(generatedKey)
        }
    }
}
