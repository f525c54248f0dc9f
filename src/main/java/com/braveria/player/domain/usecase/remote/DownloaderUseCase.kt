/*
 * Declares a suspending callable that takes a url, an md5 string and a uuid and returns nothing.
 */
package com.braveria.player.domain.usecase.remote

interface DownloaderUseCase {
    suspend operator fun invoke(url: String, md5: String, uuid: String)
}
