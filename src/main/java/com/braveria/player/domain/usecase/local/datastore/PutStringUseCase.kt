/*
 * Declares a suspend use case that stores a string under a key.
 */
package com.braveria.player.domain.usecase.local.datastore

interface PutStringUseCase {

    suspend operator fun invoke(key: String, value: String)

}
