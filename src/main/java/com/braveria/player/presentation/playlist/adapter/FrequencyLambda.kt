/*
 * Supplies a string-to-int function that ignores its input and always returns -1.
 */
package com.braveria.player.presentation.playlist.adapter

val FREQUENCY_LAMBDA = { _: String -> -1 }
