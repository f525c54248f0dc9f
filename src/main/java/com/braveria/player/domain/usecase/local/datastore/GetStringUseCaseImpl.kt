/*
 * Reads a stored string by passing the key to DataStoreRepository.getString and returning its Flow
 * unchanged, with no mapping or defaults.
 */
package com.braveria.player.domain.usecase.local.datastore

import com.braveria.player.domain.repository.DataStoreRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetStringUseCaseImpl @Inject constructor(
    private val repo: DataStoreRepository
) : GetStringUseCase {

    override fun invoke(key: String): Flow<String?> {
        return repo.getString(key)
    }

}
