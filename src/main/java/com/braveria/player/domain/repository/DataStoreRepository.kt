/*
 * Declares string key-value storage with suspend writes and removals and Flow-based reads.
 */
package com.braveria.player.domain.repository

import kotlinx.coroutines.flow.Flow

interface DataStoreRepository {

    suspend fun putString(key: String, value: String)

    fun getString(key: String): Flow<String?>

    suspend fun removeKey(key: String)

}
