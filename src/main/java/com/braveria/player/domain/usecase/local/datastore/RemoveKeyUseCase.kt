/*
 * Declares a suspend use case that removes a stored key.
 */
package com.braveria.player.domain.usecase.local.datastore

interface RemoveKeyUseCase {

    suspend operator fun invoke(key: String)

}
