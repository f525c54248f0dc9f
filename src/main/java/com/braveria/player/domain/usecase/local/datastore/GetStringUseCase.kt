/*
 * Declares a use case that reads a stored string by key as a Flow.
 */
package com.braveria.player.domain.usecase.local.datastore

import kotlinx.coroutines.flow.Flow

interface GetStringUseCase {

    operator fun invoke(key: String): Flow<String?>

}
