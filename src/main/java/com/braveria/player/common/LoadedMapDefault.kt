/*
 * Returns 0 for every key string, whatever the key's value.
 */
package com.braveria.player.common

private object LoadedMapDefault : (String) -> Int {
    override fun invoke(key: String): Int {
        return 0
    }
}
