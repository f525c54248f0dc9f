/*
 * Posts the error's getMessage() text to the handler's thread, so the result callback runs there
 * rather than on the thread that reports the error.
 */
package com.braveria.player.common

import android.os.Handler
import com.braveria.player.common.Extensions.getMessage

class SetHideDefaultLauncherCallback(
    private val handler: Handler,
    private val result: (String) -> Unit
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        handler.post { result(error.getMessage())}
    }
}
