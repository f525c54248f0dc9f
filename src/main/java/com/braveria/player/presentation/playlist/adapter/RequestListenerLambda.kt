/*
 * Logs the given message under the FoldersAdapter tag and flags it for sending to the server.
 */
package com.braveria.player.presentation.playlist.adapter

import com.braveria.player.common.Extensions

val REQUEST_LISTENER_LAMBDA = { message: String ->
    Extensions.createLog("FoldersAdapter", true, sendToServer = true) { message }
}
