/*
 * Removes a stored key by handing it to DataStoreRepository.removeKey and suspending until that
 * call returns.
 */
package com.braveria.player.domain.usecase.local.datastore

import com.braveria.player.domain.repository.DataStoreRepository
import javax.inject.Inject

class RemoveKeyUseCaseImpl @Inject constructor(
    private val repo: DataStoreRepository
) : RemoveKeyUseCase {

    override suspend operator fun invoke(key: String) {
        return repo.removeKey(key)
    }

}
