package com.braveria.player.domain.entity

/**
 * Every field is mutable and nullable with a default, so an instance can be built empty and filled
 * in later; sections starts as an empty list, never null.
 */
data class LayoutEntity(
    var layoutId: Int? = null,
    var cols: Int? = null,
    var height: Int? = null,
    var name: String? = null,
    var ratio: String? = null,
    var rows: Int? = null,
    var width: Int? = null,
    var programId: String? = null,
    var sections: List<FolderEntity> = emptyList(),
    var uniqueId: String? = null
)
