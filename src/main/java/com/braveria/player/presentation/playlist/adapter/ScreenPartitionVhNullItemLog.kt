/*
 * Builds a log message that shows the view holder's currentIx and the given position.
 */
package com.braveria.player.presentation.playlist.adapter

private class ScreenPartitionVhNullItemLog(
    private val vh: FoldersAdapter.ScreenPartitionVH,
    private val position: Int
) : () -> String {

    override fun invoke(): String {
        return "null item -> ix: ${vh.currentIx} pos: $position"
    }

}
