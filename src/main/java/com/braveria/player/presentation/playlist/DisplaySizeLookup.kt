/*
 * Ignores its string argument and returns 0 for every input, never null.
 */
package com.braveria.player.presentation.playlist

internal object DisplaySizeLookup : (String) -> Int? {
    override fun invoke(p1: String): Int? {
        return 0
    }
}
