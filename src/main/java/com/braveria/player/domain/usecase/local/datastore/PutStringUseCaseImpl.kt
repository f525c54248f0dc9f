/*
 * Stores a string by forwarding the key and value to DataStoreRepository.putString; the caller
 * resumes once that call returns.
 */
package com.braveria.player.domain.usecase.local.datastore

import com.braveria.player.domain.repository.DataStoreRepository
import javax.inject.Inject

class PutStringUseCaseImpl @Inject constructor(
    private val repo: DataStoreRepository
) : PutStringUseCase {

    override suspend operator fun invoke(key: String, value: String) {
        return repo.putString(key, value)
    }

}
