/*
 * Forwards each call to the adapter's progressAction, read at call time, so a reassigned action
 * takes effect.
 */
package com.braveria.player.presentation.playlist.adapter

class InitPlayerProgressAction(private val adapter: FoldersAdapter) : () -> Unit {
    override fun invoke() {
        adapter.progressAction.invoke()
    }

}
