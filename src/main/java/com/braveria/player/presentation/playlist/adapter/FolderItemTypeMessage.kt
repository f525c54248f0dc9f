/*
 * Supplies a fixed message text, about a differing folder item type, as a no-argument lambda.
 */
package com.braveria.player.presentation.playlist.adapter

val FOLDER_ITEM_TYPE_MESSAGE = { -> "FolderItem type is different" }
