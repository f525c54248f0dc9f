package com.braveria.player.domain.entity

/**
 * Defaults give roomId 0, downloadId 0, nth 0 and status 1, so an unset record still carries
 * status 1.
 */
data class LocalMedia(
    val roomId: Int = 0,
    val uuid: String? = null,
    val fileName: String? = null,
    val md5: String? = null,
    val status: Int = 1,
    val path: String? = null,
    val downloadId: Long = 0,
    val nth: Int = 0
)
