package com.braveria.player.presentation.playlist

import android.content.Context
import com.braveria.player.domain.usecase.local.datastore.PutStringUseCase
import com.braveria.player.domain.usecase.local.roomdb.localmedia.ClearLocalMediasUseCase
import com.braveria.player.domain.usecase.local.roomdb.program.ClearProgramsUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The device commands PlaylistViewModel.remoteControl runs.
 */
class CustomCommands {

    /**
     * Returns at once; RebootHandler reboots through the root shell a moment later, which needs no
     * context.
     */
    fun reboot(@Suppress("UNUSED_PARAMETER") context: Context) {
        // A new scope bound to no caller: the reboot is never cancelled with whoever asked for it.
        CoroutineScope(Dispatchers.IO).launch {
            RebootHandler()()
        }
    }

    /**
     * Clears the stored programs and media, unpairs the device and asks for a restart, then calls
     * onReset.
     */
    suspend fun reset(
        clearLocalMediasUseCase: ClearLocalMediasUseCase,
        clearProgramsUseCase: ClearProgramsUseCase,
        putStringUseCase: PutStringUseCase,
        needToRestart: MutableStateFlow<Boolean>,
        onReset: () -> Unit
    ) {
        // Stored data goes first, then pairing; the restart flag and onReset come only after both
        // are cleared.
        clearProgramsUseCase()
        clearLocalMediasUseCase()
        putStringUseCase("is_paired", "false")
        needToRestart.update { true }
        onReset()
    }
}
