/*
 * Runs a suspending block in the receiver scope, then finishes the broadcast's pending result.
 * Because finishing happens in finally, it still runs when the block throws or is cancelled.
 */
package com.braveria.player.common

import android.content.BroadcastReceiver
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.goAsyncBlock(block: suspend CoroutineScope.() -> Unit,pendingResult:BroadcastReceiver.PendingResult) {
    try {
        block()
    } finally {
        pendingResult.finish()
    }
}
