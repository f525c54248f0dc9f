/*
 * Declares a suspend use case that saves one LocalMedia record.
 */
package com.braveria.player.domain.usecase.local.roomdb.localmedia

import com.braveria.player.domain.entity.LocalMedia

interface AddLocalMediaUseCase {

    suspend operator fun invoke(localMedia: LocalMedia)

}
