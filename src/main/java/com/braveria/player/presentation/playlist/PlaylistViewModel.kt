package com.braveria.player.presentation.playlist

import android.app.Application
import android.app.DownloadManager
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.braveria.player.common.Extensions.createLog
import com.braveria.player.common.Extensions.getLocalMediaPath
import com.braveria.player.common.Extensions.getMessage
import com.braveria.player.common.LocalResource
import com.braveria.player.common.state.DownloadProgressStateRetriever
import com.braveria.player.data.api.OctopusMqtt
import com.braveria.player.domain.entity.FolderItemEntity
import com.braveria.player.domain.entity.LocalMedia
import com.braveria.player.domain.usecase.local.datastore.PutStringUseCase
import com.braveria.player.domain.usecase.local.roomdb.localmedia.ClearLocalMediasUseCase
import com.braveria.player.domain.usecase.local.roomdb.localmedia.GetLocalMediasUseCase
import com.braveria.player.domain.usecase.local.roomdb.program.ClearProgramsUseCase
import com.braveria.player.domain.usecase.remote.DownloaderUseCase
import com.braveria.player.presentation.playlist.state.DownloadState
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject

@HiltViewModel
class PlaylistViewModel @Inject constructor(
    private val application: Application,
    private val getLocalMediasUseCase: GetLocalMediasUseCase,
    private val putStringUseCase: PutStringUseCase,
    private val downloaderUseCase: DownloaderUseCase,
    private val clearLocalMediasUseCase: ClearLocalMediasUseCase,
    private val clearProgramsUseCase: ClearProgramsUseCase,
) : ViewModel() {
    companion object {
        var downloadProgressStateRetriever: DownloadProgressStateRetriever? = null
        var octopusMqtt: OctopusMqtt? = null
    }

    /**
     * update { true } is idempotent, so repeated reset commands leave a single pending restart
     * flag.
     */
    private val _needToRestart = MutableStateFlow(false)
    private val _downloadState = MutableLiveData<DownloadState>()

    fun remoteControl(context: Context, data: String) {
        val jsonObject = JSONObject(data)
        val command = jsonObject.getString("command")
        val commandId = jsonObject.getString("_id")
        // The command is parsed first, so malformed JSON or a missing "command" or "_id" key
        // throws here even when the player is not yet initialized.
        if (!ExoPlayerController.isInitialized) {
            return
        }
        when (command) {
            "reboot_device" -> {
                CustomCommands().reboot(context)
                octopusMqtt?.makeReply(true, commandId, "reboot_device")
            }

            "reset" -> {
                // The first reply acknowledges receipt before the slow reset runs; the callback
                // below replies a second time with whatever id is waiting under "reset".
                octopusMqtt?.makeReply(true, commandId, "reset")
                viewModelScope.launch {
                    CustomCommands().reset(
                        clearLocalMediasUseCase,
                        clearProgramsUseCase,
                        putStringUseCase,
                        _needToRestart
                    ) {
                        val _commandId = OctopusMqtt.waitingRespondCommands["reset"]
                        octopusMqtt?.makeReply(true, _commandId, "reset")
                        OctopusMqtt.waitingRespondCommands.remove("reset")
                    }
                }
            }
        }
    }



    private suspend fun deleteScreenWork(commandId: String, topicName: String) {
        try {
            val localStorage = File(application.filesDir.path)
            val externalFilesDirectory = application.getExternalFilesDir("OctopusDownloads")
            // Any failure while deleting files is swallowed by runCatching, so the database clear,
            // unpairing and success reply below still happen.
            runCatching {
                // collect suspends until the media flow completes; if the flow never completes,
                // the clearing steps after it are never reached.
                getLocalMediasUseCase().collect { it ->
                    it.data?.forEach { media ->
                        val fileName = media.fileName
                        if (fileName != null) {
                            val localMediaPath = getLocalMediaPath(application, fileName)
                            if (localMediaPath != null && File(localMediaPath).exists()) {
                                File(localMediaPath).delete()
                            }
                        }
                    }
                    // Everything under the external download folder is removed, including files
                    // not listed in the local media table.
                    externalFilesDirectory?.listFiles()?.forEach { fileOnServer ->
                        if (fileOnServer.exists()) {
                            fileOnServer.delete()
                        }
                    }
                    // Only top-level .txt files in internal storage are removed; subdirectories
                    // and other files stay.
                    localStorage.listFiles()?.forEach { file ->
                        if (file.name.endsWith(".txt")) {
                            file.delete()
                        }
                    }
                }
            }
            clearProgramsUseCase()
            clearLocalMediasUseCase()
            // Marking the device unpaired and setting _needToRestart last means a restart only
            // follows once the stored programs and media records are cleared.
            putStringUseCase("is_paired", "false")
            _needToRestart.update { true }
            octopusMqtt?.makeReply(true, commandId, topicName)
        } catch (e: Exception) {
            octopusMqtt?.makeReply(false, commandId, topicName, e.getMessage())
            createLog("reset") { e.getMessage() }
        }
    }




    private inner class MediaFilesCollector(
        private val folderItemEntity: List<FolderItemEntity>,
        private val downloadManager: DownloadManager
    ) : FlowCollector<LocalResource<List<LocalMedia>>> {
        /**
         * Each Success emission rewrites "local_media" and requests the downloads again, then
         * blocks until its progress flow completes.
         */
        override suspend fun emit(value: LocalResource<List<LocalMedia>>) {
            when (value) {
                is LocalResource.Success -> {
                    try {
                        // A failure to serialize or store the media list is only logged; the
                        // downloads below still start.
                        val localMediasFormatted = Gson().toJson(value.data)
                        putStringUseCase(
                            "local_media",
                            localMediasFormatted
                        )
                    } catch (e: Exception) {
                        createLog("PlaylistViewModel", true) { e.getMessage() }
                    }
                    folderItemEntity.forEach { model ->
                        if (model.type != "url") {
                            val nameOfFile = model.md5
                            if (nameOfFile != null) {
                                val id = model.id
                                if (id != null) {
                                    val urlOfFile = model.url
                                    if (urlOfFile != null) {
                                        downloaderUseCase(
                                            urlOfFile,
                                            nameOfFile,
                                            id
                                        )
                                    }
                                }
                            }
                        }
                    }
                    var isFailed = false
                    // The retriever is stored only once its progress flow has finished
                    downloadProgressStateRetriever = DownloadProgressStateRetriever(
                        downloadManager
                    ).apply {
                        retrieve().collect {
                            _downloadState.postValue(it)
                            // isFailed limits the failure reply and takeBackProgram() to the first
                            // emission carrying errors; later error emissions still reach
                            // _downloadState but trigger nothing else.
                            if (it.errorReasons.isNotEmpty() && !isFailed) {
                                isFailed = true
                                // The reply goes only to a pending "update_program" command;
                                // without one, errors are posted to the UI and the program is
                                // kept.
                                val commandId = OctopusMqtt.waitingRespondCommands["update_program"]
                                if (commandId != null) {
                                    val reason = it.errorReasons.lastOrNull()
                                    if (reason != null) {
                                        octopusMqtt?.makeReply(
                                            false,
                                            commandId,
                                            "update_program",
                                            reason
                                        )
                                    }
                                    takeBackProgram()
                                }
                            }
                        }
                    }
                }

                is LocalResource.Error -> {
                    createLog("PlaylistViewModel", true) { value.message }
                }
            }
        }
    }

    /**
     * Wraps an exception as a lazy message supplier in the same shape createLog takes.
     */
    private class ConfigurationSettingsErrorMessage(
        private val e: Exception
    ) : () -> String? {
        override fun invoke() = e.getMessage()
    }
}
