/*
 * Invoking it runs the adapter's progressAction, which takes no arguments.
 */
package com.braveria.player.presentation.playlist.adapter

private class ScreenPartitionVhRequestListener(private val adapter: FoldersAdapter) : () -> Unit {

    override fun invoke() {
        adapter.progressAction.invoke()
    }

}
