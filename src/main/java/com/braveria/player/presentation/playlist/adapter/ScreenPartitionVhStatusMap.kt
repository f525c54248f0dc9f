/*
 * Gives null for every string passed in.
 */
package com.braveria.player.presentation.playlist.adapter

private object ScreenPartitionVhStatusMap : (String) -> Boolean? {

    override fun invoke(p1: String): Boolean? = null

}
