package com.braveria.player.domain.entity

/**
 * Every field except items is nullable with a null default. Items defaults to an empty list, so
 * callers can iterate without a null check.
 */
data class FolderEntity(
    var folderId: Int? = null,
    var x: Int? = null,
    var width: Int? = null,
    var y: Int? = null,
    var height: Int? = null,
    var programId: String? = null,
    var folderEntityId: String? = null,
    var startDate: String? = null,
    var endDate: String? = null,
    val items: List<FolderItemEntity> = emptyList(),
    val uniqueId: String? = null
)
