/*
 * Declares a suspend use case that deletes local media by uuid.
 */
package com.braveria.player.domain.usecase.local.roomdb.localmedia

interface DeleteLocalMediaUseCase {

    suspend operator fun invoke(uuid: String)

}
