/*
 * Holds the player screen's state and carries out the remote commands it receives. Creating it
 * starts connectivity watching, loads the stored program and reads the ratio settings, each in its
 * own coroutine. Program, download, command, warning and restart state reach the UI through
 * LiveData and StateFlow. Commands come through a WebSocket server or client, a datastore-driven
 * command listener and MQTT: SY commands run through turn-on/off use cases, while VL commands are
 * written as raw text to a local TCP socket and answered over a local server socket. The server,
 * MQTT client, download retriever and program flags live in the companion object, so every
 * instance shares them.
 */
package com.braveria.player.presentation.playlist

import android.app.Application
import android.app.DownloadManager
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.core.net.toFile
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.braveria.player.OctopusApp
import com.braveria.player.common.ConnectivityObserver
import com.braveria.player.common.Constants
import com.braveria.player.common.Extensions
import com.braveria.player.common.Extensions.createLog
import com.braveria.player.common.Extensions.getLocalMediaPath
import com.braveria.player.common.Extensions.getMessage
import com.braveria.player.common.LocalResource
import com.braveria.player.common.state.CommandState
import com.braveria.player.common.state.DownloadProgressStateRetriever
import com.braveria.player.data.api.MasterServer
import com.braveria.player.data.api.OctopusMqtt
import com.braveria.player.data.dto.GetInfoResponse
import com.braveria.player.domain.entity.FolderEntity
import com.braveria.player.domain.entity.FolderItemEntity
import com.braveria.player.domain.entity.LayoutEntity
import com.braveria.player.domain.entity.LocalMedia
import com.braveria.player.domain.entity.ScenesItemEntity
import com.braveria.player.domain.usecase.local.datastore.GetStringUseCase
import com.braveria.player.domain.usecase.local.datastore.PutStringUseCase
import com.braveria.player.domain.usecase.local.datastore.RemoveKeyUseCase
import com.braveria.player.domain.usecase.local.roomdb.localmedia.AddLocalMediaUseCase
import com.braveria.player.domain.usecase.local.roomdb.localmedia.ClearLocalMediasUseCase
import com.braveria.player.domain.usecase.local.roomdb.localmedia.DeleteLocalMediaUseCase
import com.braveria.player.domain.usecase.local.roomdb.localmedia.GetLocalMediasUseCase
import com.braveria.player.domain.usecase.local.roomdb.program.AddProgramUseCase
import com.braveria.player.domain.usecase.local.roomdb.program.ClearProgramsUseCase
import com.braveria.player.domain.usecase.local.roomdb.program.GetScenesUseCase
import com.braveria.player.domain.usecase.local.roomdb.program.SetProgramAlarmUseCase
import com.braveria.player.domain.usecase.remote.ConnectivityObserverUseCase
import com.braveria.player.domain.usecase.remote.CreateWsClientSessionUseCase
import com.braveria.player.domain.usecase.remote.DownloaderUseCase
import com.braveria.player.domain.usecase.remote.TurnOffCommandUseCase
import com.braveria.player.domain.usecase.remote.TurnOnCommandUseCase
import com.braveria.player.presentation.playlist.state.DownloadState
import com.braveria.player.presentation.playlist.state.ProgramState
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.File
import java.io.InputStreamReader
import java.net.ServerSocket
import java.net.Socket
import javax.inject.Inject
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.java_websocket.client.WebSocketClient
import org.java_websocket.server.WebSocketServer
import org.json.JSONObject
import kotlinx.coroutines.flow.take

/**
 * Hilt injects the use cases and the Application; members marked internal are for the collector
 * and action classes that get this instance passed in.
 */
@HiltViewModel
class PlaylistViewModel @Inject constructor(
    internal val putStringUseCase: PutStringUseCase,
    private val removeKeyUseCase: RemoveKeyUseCase,
    internal val getStringUseCase: GetStringUseCase,
    internal val addProgramsUseCase: AddProgramUseCase,
    internal val clearProgramsUseCase: ClearProgramsUseCase,
    internal val getScenesUseCase: GetScenesUseCase,
    private val downloaderUseCase: DownloaderUseCase,
    internal val getLocalMediasUseCase: GetLocalMediasUseCase,
    private val turnOffCommandUseCase: TurnOffCommandUseCase,
    private val turnOnCommandUseCase: TurnOnCommandUseCase,
    internal val setProgramAlarmUseCase: SetProgramAlarmUseCase,
    internal val clearLocalMediasUseCase: ClearLocalMediasUseCase,
    internal val deleteLocalMediaUseCase: DeleteLocalMediaUseCase,
    internal val addLocalMediaUseCase: AddLocalMediaUseCase,
    private val connectivityObserverUseCase: ConnectivityObserverUseCase,
    private val createWsClientSessionUseCase: CreateWsClientSessionUseCase,
    internal val application: Application
) : ViewModel() {

    /**
     * Internal so helper collectors and actions can publish results; startProgram also reads its
     * current success value to save it as "program".
     */
    internal val _programState = MutableLiveData<ProgramState>()
    val programState: LiveData<ProgramState> = _programState

    private val _downloadState = MutableLiveData<DownloadState>()
    val downloadState: LiveData<DownloadState> = _downloadState

    /**
     * Internal so command collectors built with this instance can post command results.
     */
    internal val _commandState = MutableLiveData<CommandState>()
    val commandState: LiveData<CommandState> = _commandState

    /**
     * Set to true by deleteScreenWork and by the remote "reset" command, asking the UI side to
     * restart.
     */
    internal val _needToRestart = MutableStateFlow(false)
    val needToRestart: StateFlow<Boolean> = _needToRestart

    internal val _warningState = MutableLiveData<Boolean>()
    val warningState: LiveData<Boolean> = _warningState

    /**
     * Holds only the most recent WebSocket text; as a StateFlow it skips a value equal to the
     * current one.
     */
    private val _socketMessage = MutableStateFlow("")
    val socketMessage: StateFlow<String> = _socketMessage

    /**
     * Has no public read-only view, so only code holding this instance reads or writes it.
     */
    internal val _connectivityState = MutableLiveData<ConnectivityObserver.ConnectivityState>()

    /**
     * Replaced on each createClientSocket call; stays null until a client session is first
     * requested.
     */
    private var sessionState: StateFlow<WebSocketClient?>? = null

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * Each call launches its own coroutine and returns at once, so the three loads run side by
     * side rather than one after another.
     */
    init {
        checkNetworkStatus()
        getProgram()
        getRatio()
    }

    /**
     * The started server is kept in the companion masterServer, which sendMessage broadcasts
     * through; if construction or start throws, the error is logged and masterServer keeps its
     * earlier value.
     */
    fun createServerSocket() = viewModelScope.launch {
        try {
            masterServer = MasterServer(this@PlaylistViewModel).apply { start() }
        } catch (e: Exception) {
            Extensions.createLog(TAG, false) {
                " Server Socket Error => $e"
            }
        }
    }

    /**
     * The launched coroutine collects a StateFlow, which never completes, so this job stays active
     * until viewModelScope is cancelled.
     */
    fun createClientSocket() = viewModelScope.launch {
        try {
            Extensions.createLog(TAG, infoLog = true) { "Client Socket Start!" }
            // Cancels the previous session's scope first, so an earlier client session stops being
            // shared before the new one starts.
            clientCoroutineScope?.cancel()
            val wsSession = createWsClientSessionUseCase.invoke(this@PlaylistViewModel)
            // Eagerly sharing in a fresh scope starts collecting the session at once, independent
            // of viewModelScope; the scope is saved so the next call can cancel it, and the value
            // is null until the session emits.
            sessionState = wsSession.stateIn(
                CoroutineScope(EmptyCoroutineContext).also { clientCoroutineScope = it },
                SharingStarted.Eagerly,
                null
            )
            // Keeps the shared session flow collected
            sessionState?.collect { }
        } catch (e: java.lang.Exception) {
            Extensions.createLog(TAG, false) {
                " Client Socket Error => ${e.message}"
            }
        }
    }

    /**
     * Replaces the stored message with msg whatever the previous value was.
     */
    fun updateSocketMessage(msg: String) {
        _socketMessage.update { msg }
    }

    /**
     * Runs on the IO dispatcher because broadcasting writes to sockets; when no server has been
     * created this does nothing.
     */
    fun sendMessage(message: String) = viewModelScope.launch(Dispatchers.IO) {
        masterServer?.broadcast(message)
    }

    /**
     * Never finishes on its own: every new "screen_tag" value is handed to
     * CommandListenerCollector.
     */
    fun createCommandListener() = viewModelScope.launch {
        getStringUseCase.invoke("screen_tag").collect(CommandListenerCollector(this@PlaylistViewModel))
    }

    /**
     * take(1) reads the stored upgrade command id once and then ends the collection.
     */
    internal fun checkUpdateSoftware(octopusMqtt: OctopusMqtt) = viewModelScope.launch {
        getStringUseCase.invoke("upgrade_command_id_key").take(1)
            .collect(SoftwareUpdateCollector(this@PlaylistViewModel, octopusMqtt))
    }

    /**
     * The topic picks the use case; a topic other than "turn_on" or "turn_off" sends nothing and
     * produces no result.
     */
    internal suspend fun processCommandSY(commandId: String, topicName: String) {
        val resultHandler = CommandResultCollector(commandId, topicName)
        if (topicName == "turn_on") {
            turnOnCommandUseCase.invoke().collect(resultHandler)
        } else if (topicName == "turn_off") {
            turnOffCommandUseCase.invoke().collect(resultHandler)
        }
    }

    /**
     * Closes the cached command socket and clears it, so the next command opens a new connection.
     */
    private fun resetCurrentSocket() {
        OctopusApp.SOCKET_VL?.close()
        OctopusApp.SOCKET_VL = null
    }

    /**
     * Clearing the server socket also ends collectCommandResultVL's accept loop, which breaks when
     * it finds null.
     */
    private fun resetCurrentServerSocket() {
        OctopusApp.SERVER_SOCKET_VL?.close()
        OctopusApp.SERVER_SOCKET_VL = null
    }

    /**
     * Blocking socket work runs on a plain thread: connect lazily, write the command, close, then
     * wait for replies only if the write worked. If connecting fails, the socket stays null, the
     * write step throws, and that is caught as false, so no reply is awaited.
     */
    internal fun processCommandVL(commandId: String, topicName: String, command: String) {
        Thread {
            // Commands sent at once (a schedule's) take the shared socket in turn, so that none
            // writes to or closes the connection of another
            val sent = synchronized(OctopusApp) {
                // A connection is opened only when none is cached; the lock makes the check and
                // the open a single step.
                if (OctopusApp.SOCKET_VL == null)
                    try {
                        OctopusApp.SOCKET_VL = Socket(Constants.SOCKET_HOST_VL, Constants.SOCKET_PORT_VL)
                    } catch (ex: Exception) {
                        resetCurrentSocket()
                        Extensions.createLog(VESTEL_TAG, true) {
                            " Error While Connecting Vestel Socket => $ex"
                        }
                    }
                // Send the command over the local Vestel socket
                try {
                    val dos = DataOutputStream(OctopusApp.SOCKET_VL?.getOutputStream())
                    dos.write(command.toByteArray())
                    dos.flush()
                    // Closing the stream also closes the socket, and the reset then clears the
                    // field, so each command uses its own connection.
                    dos.close()
                    resetCurrentSocket()
                    true
                } catch (ex: Exception) {
                    resetCurrentSocket()
                    Extensions.createLog(VESTEL_TAG, true, saveToFile = false) {
                        " Write to Vestel Socket Error => $ex"
                    }
                    false
                }
            }
            // Waiting happens outside the lock, so other commands can send while this thread waits
            // for replies.
            if (sent) collectCommandResultVL(commandId, topicName)
        }.start()
    }

    /**
     * Listens only if a command for this topic is registered in waitingRespondCommands; the server
     * socket is created once and reused while it stays set.
     */
    private fun collectCommandResultVL(commandId: String, topicName: String) {
        if (OctopusMqtt.waitingRespondCommands[topicName] != null) {
            try {
                if (OctopusApp.SERVER_SOCKET_VL == null)
                    OctopusApp.SERVER_SOCKET_VL = ServerSocket(Constants.SERVER_SOCKET_PORT_VL)

                // Accepts reply connections one after another until the thread is interrupted or a
                // reply handler clears the server socket, after which the safe call yields null
                // and the loop breaks.
                while (!Thread.currentThread().isInterrupted) {
                    val client = OctopusApp.SERVER_SOCKET_VL?.accept() ?: break

                    val reader = BufferedReader(InputStreamReader(client.getInputStream()))
                    // Each line read from a connection is handled as one separate reply; reading
                    // stops at end of stream.
                    var replyMessage: String? = reader.readLine()

                    while (replyMessage != null) {
                        Extensions.createLog(VESTEL_TAG, infoLog = true) { "$replyMessage" }
                        replyFromCommandResultVL(commandId, topicName, replyMessage)
                        replyMessage = reader.readLine()
                    }
                    resetCurrentSocket()
                }
            } catch (ex: Exception) {
                resetCurrentSocket()
                Extensions.createLog(VESTEL_TAG, true) {
                    " Receive Vestel Socket Error => $ex"
                }
            }
        }
    }

    /**
     * Turns a text reply from the local socket into an MQTT reply. For screenshots and software
     * updates every outcome, known or not, closes both sockets, which ends the accept loop.
     */
    private fun replyFromCommandResultVL(commandId: String, topicName: String, msg: String?) {
        if (topicName == "send_screenshot") {
            when (msg) {
                "#*Not a directory!" -> {
                    resetCurrentSocket()
                    resetCurrentServerSocket()
                    octopusMqtt?.makeReply(false, commandId, topicName, msg)
                }

                "#*Screen capture is successsfull." -> {
                    resetCurrentSocket()
                    resetCurrentServerSocket()
                    // The screenshot is expected in the app's external downloads folder, named
                    // after the command; for command id "abc" that is "abc.png". It is decoded,
                    // sent as Base64 and then deleted.
                    val imagePath = Uri.withAppendedPath(
                        Uri.fromFile(application.getExternalFilesDir("OctopusDownloads")),
                        "$commandId.png"
                    )

                    val imageFile = imagePath.toFile()
                    val options = BitmapFactory.Options()
                    val bitmap = BitmapFactory.decodeFile(imageFile.absolutePath, options)
                    octopusMqtt?.makeScreenshotReply(
                        true,
                        commandId,
                        Extensions.convertBitmapToBase64(bitmap)
                    )
                    imageFile.delete()
                }

                "#*Screen capture failed!" -> {
                    resetCurrentSocket()
                    resetCurrentServerSocket()
                    octopusMqtt?.makeReply(false, commandId, topicName, msg)
                }

                "#*Only storage partition is allowed. The path must be started with /storage/emulated/0/" -> {
                    resetCurrentSocket()
                    resetCurrentServerSocket()
                    octopusMqtt?.makeReply(false, commandId, topicName, msg)
                }

                else -> {
                    resetCurrentSocket()
                    resetCurrentServerSocket()
                    Extensions.createLog(TAG, saveToFile = false) {
                        "SendScreenShot Command - Unknown Reply Message: $msg"
                    }
                }
            }

        } else if (topicName == "update_software") {
            // Only these two exact texts produce an MQTT reply; any other text is logged and still
            // closes both sockets.
            if (msg == "#*Upgrade finished successfully") {
                resetCurrentSocket()
                resetCurrentServerSocket()
                octopusMqtt?.makeReply(true, commandId, topicName)
            } else if (msg == "#*Upgrade error!") {
                resetCurrentSocket()
                resetCurrentServerSocket()
                octopusMqtt?.makeReply(false, commandId, topicName, msg)
            } else {
                resetCurrentSocket()
                resetCurrentServerSocket()
                Extensions.createLog(TAG, saveToFile = false) {
                    "UpdateSoftware Command - Unknown Reply Message: $msg"
                }
            }
        } else {
            // For other topics a non-empty reply closes both sockets, and a success reply carrying
            // msg is sent in every case, even for a null or empty line.
            if (msg.isNullOrEmpty().not()) {
                resetCurrentSocket()
                resetCurrentServerSocket()
            }
            octopusMqtt?.makeReply(true, commandId, topicName, msg)
        }
    }

    /**
     * All sync work is done by MakeSyncAction, which gets this instance to reach use cases and
     * state.
     */
    internal fun makeSync(response: GetInfoResponse) = viewModelScope.launch {
        MakeSyncAction(response, this@PlaylistViewModel).run()
    }

    /**
     * When needToWait is true, the program is only stored under "waiting_program" and not started;
     * getProgram(isWaitingProgram = true) can pick it up later. Otherwise it runs on the IO
     * dispatcher.
     */
    internal fun startProgram(response: GetInfoResponse, needToWait: Boolean = false) =
        viewModelScope.launch {
            // Display sizes are cleared at every start, before either path runs.
            displaySizeMap.clear()
            try {
                // After a failed first program the flag is cleared and queued downloads are
                // dropped; otherwise the program now shown is saved under "program", so
                // takeBackProgram can restore it.
                if (firstProgramHasError) {
                    firstProgramHasError = false
                    downloadProgressStateRetriever?.clearWaitingDownloads()
                } else {
                    _programState.value?.success?.let {
                        val programSaveText = Gson().toJson(it)
                        putStringUseCase.invoke("program", programSaveText)
                    }
                }

                if (needToWait.not()) {
                    withContext(Dispatchers.IO) {
                        // The IO-dispatcher scope is passed in, so the action can launch its own
                        // work there.
                        StartProgramAction(response, this@PlaylistViewModel).run(this)
                    }
                } else {
                    val taskSaveText = Gson().toJson(response)
                    putStringUseCase.invoke("waiting_program", taskSaveText)
                }
            } catch (e: Exception) {
                Extensions.createLog(TAG, true) {
                    " Start Program Error => $e"
                }
            }
        }

    /**
     * Reads the saved "program" once and hands it to ProgramCollector; used to roll back when an
     * update_program download fails.
     */
    private fun takeBackProgram() = viewModelScope.launch {
        getStringUseCase.invoke("program").take(1).collect(ProgramCollector(this@PlaylistViewModel))
    }

    /**
     * The isWaitingProgram flag is passed to runGetProgram, which runs inside viewModelScope.
     */
    fun getProgram(isWaitingProgram: Boolean = false) = viewModelScope.launch {
        runGetProgram(isWaitingProgram)
    }

    /**
     * Collects connectivity changes for as long as viewModelScope lives.
     */
    private fun checkNetworkStatus() = viewModelScope.launch {
        connectivityObserverUseCase.invoke().collect(ConnectivityStatusCollector(this@PlaylistViewModel))
    }

    /**
     * The collector runs once per local-media emission: it saves the list, queues downloads and
     * then follows their progress.
     */
    internal suspend fun downloadAndSaveMediaFiles(folderItemEntity: List<FolderItemEntity>) {
        val downloadManager =
            application.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        getLocalMediasUseCase.invoke()
            .collect(MediaFilesCollector(folderItemEntity, downloadManager))
    }

    /**
     * New containers are made on every call and handed to the collector, so separate calls never
     * share them.
     */
    fun getCurrentFolder(needToIncrement: Boolean = true, needToUpdate: Boolean = true) {
        val currentScenes = HashMap<Int, ScenesItemEntity>()
        val currentItems: MutableList<FolderItemEntity> = ArrayList()
        val currentFolders: MutableList<FolderEntity> = ArrayList()
        val currentLayout: MutableList<LayoutEntity> = ArrayList()

        viewModelScope.launch {
            getLocalMediasUseCase.invoke().collect(
                CurrentFolderCollector(
                    this@PlaylistViewModel,
                    currentScenes,
                    currentItems,
                    currentFolders,
                    currentLayout,
                    needToIncrement,
                    needToUpdate
                )
            )
        }
    }

    /**
     * Reads the "settings" value once to apply the screen ratio.
     */
    private fun getRatio() = viewModelScope.launch {
        getStringUseCase.invoke("settings").take(1).collect(RatioSettingCollector(this@PlaylistViewModel))
    }

    /**
     * Saves the command id, together with a fixed version code string, for checkUpdateSoftware to
     * read back later.
     */
    internal fun saveUpdateSoftwareInfo(commandId: String) = viewModelScope.launch {
        putStringUseCase.invoke("upgrade_command_id_key", commandId)
        putStringUseCase.invoke("upgrade_ver_code_key", "107")
    }

    /**
     * Removes both keys written by saveUpdateSoftwareInfo.
     */
    internal fun clearUpdateSoftwareInfo() = viewModelScope.launch {
        removeKeyUseCase.invoke("upgrade_command_id_key")
        removeKeyUseCase.invoke("upgrade_ver_code_key")
    }

    /**
     * Collects every change of "configuration" with the single ConfigurationSettingsCollector
     * object.
     */
    fun getConfigurationSettings() {
        viewModelScope.launch {
            getStringUseCase.invoke("configuration").collect(ConfigurationSettingsCollector)
        }
    }

    /**
     * An unfiltered query lists every download visible to this app, and each one is removed; rows
     * without an id column are skipped.
     */
    internal fun cancelAllDownloads() {
        val manager = application.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val cursor = manager.query(DownloadManager.Query())
        while (cursor.moveToNext()) {
            val columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_ID)
            if (columnIndex != -1) {
                manager.remove(cursor.getLong(columnIndex))
            }
        }
        cursor.close()
    }

    /**
     * The inner scope is not tied to viewModelScope, so the deletion keeps running even if the
     * ViewModel is cleared.
     */
    internal fun deleteScreen(commandId: String, topicName: String) {
        viewModelScope.launch {
            CoroutineScope(Dispatchers.IO).launch {
                deleteScreenWork(commandId, topicName)
            }
        }
    }

    /**
     * Deletes media files, everything in the downloads folder and .txt files in internal storage,
     * then clears the database, marks the screen unpaired, asks for a restart and replies with
     * success. Errors during deletion are swallowed by runCatching; errors in later steps send a
     * failure reply.
     */
    private suspend fun deleteScreenWork(commandId: String, topicName: String) {
        try {
            val localStorage = File(application.filesDir.path)
            val externalFilesDirectory = application.getExternalFilesDir("OctopusDownloads")
            runCatching {
                // The later steps run only after this collection finishes or throws.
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
                    externalFilesDirectory?.listFiles()?.forEach { fileOnServer ->
                        if (fileOnServer.exists()) {
                            fileOnServer.delete()
                        }
                    }
                    localStorage.listFiles()?.forEach { file ->
                        if (file.name.endsWith(".txt")) {
                            file.delete()
                        }
                    }
                }
            }
            clearProgramsUseCase()
            clearLocalMediasUseCase()
            putStringUseCase("is_paired", "false")
            _needToRestart.update { true }
            octopusMqtt?.makeReply(true, commandId, topicName)
        } catch (e: Exception) {
            octopusMqtt?.makeReply(false, commandId, topicName, e.getMessage())
            createLog("reset") { e.getMessage() }
        }
    }

    /**
     * Expects JSON with "command" and "_id"; a missing key makes getString throw before the
     * initialization check. Commands are ignored until the player controller is initialized, and
     * other command names do nothing.
     */
    fun remoteControl(context: Context, data: String) {
        val jsonObject = JSONObject(data)
        val command = jsonObject.getString("command")
        val commandId = jsonObject.getString("_id")
        if (!ExoPlayerController.isInitialized) {
            return
        }
        when (command) {
            "reboot_device" -> {
                CustomCommands().reboot(context)
                octopusMqtt?.makeReply(true, commandId, "reboot_device")
            }

            "reset" -> {
                // The reply goes out before the reset starts, so the sender is answered even if
                // the reset work is slow.
                octopusMqtt?.makeReply(true, commandId, "reset")
                viewModelScope.launch {
                    CustomCommands().reset(
                        clearLocalMediasUseCase,
                        clearProgramsUseCase,
                        putStringUseCase,
                        _needToRestart
                    ) {
                        // The callback also answers any "reset" command registered as waiting and
                        // then removes it, so that command is answered only once.
                        val waitingCommandId = OctopusMqtt.waitingRespondCommands["reset"]
                        if (waitingCommandId != null) octopusMqtt?.makeReply(true, waitingCommandId, "reset")
                        OctopusMqtt.waitingRespondCommands.remove("reset")
                    }
                }
            }
        }
    }

    /**
     * On a Success emission it saves the media list as JSON under "local_media" and queues one
     * download per non-"url" item that has md5, id and url, using md5 as the file name. It then
     * posts download progress and handles the first error.
     */
    private inner class MediaFilesCollector(
        private val folderItemEntity: List<FolderItemEntity>,
        private val downloadManager: DownloadManager
    ) : FlowCollector<LocalResource<List<LocalMedia>>> {
        override suspend fun emit(value: LocalResource<List<LocalMedia>>) {
            when (value) {
                is LocalResource.Success -> {
                    try {
                        val localMediasFormatted = Gson().toJson(value.data)
                        putStringUseCase(
                            "local_media",
                            localMediasFormatted
                        )
                    } catch (e: Exception) {
                        createLog("PlaylistViewModel", true) { e.getMessage() }
                    }
                    folderItemEntity.forEach { item ->
                        if (item.type != "url") {
                            val nameOfFile = item.md5
                            if (nameOfFile != null) {
                                val id = item.id
                                if (id != null) {
                                    val urlOfFile = item.url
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
                    // Makes sure only the first error in this progress stream triggers a reply and
                    // a rollback.
                    var isFailed = false
                    // The retriever is stored only once its progress flow has finished
                    downloadProgressStateRetriever = DownloadProgressStateRetriever(
                        downloadManager
                    ).apply {
                        retrieve().collect {
                            // postValue is used because this collection may run off the main
                            // thread; quick updates may be merged into the last one.
                            _downloadState.postValue(it)
                            if (it.errorReasons.isNotEmpty() && !isFailed) {
                                isFailed = true
                                // Rollback happens only while an update_program command waits for
                                // an answer; the failure reply carries the most recent error
                                // reason, and the saved program is restored even when no reason is
                                // present.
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
     * Wraps an exception as a lambda that returns its message, in the form the log helpers take as
     * a message supplier.
     */
    private class ConfigurationSettingsErrorMessage(
        private val e: Exception
    ) : () -> String? {
        override fun invoke() = e.getMessage()
    }

    /**
     * Companion fields are process-wide, so every ViewModel instance shares them and they outlive
     * any single instance.
     */
    companion object {
        var masterServer: WebSocketServer? = null
        var clientCoroutineScope: CoroutineScope? = null
        var downloadProgressStateRetriever: DownloadProgressStateRetriever? = null
        var previousDate: String? = null
        var firstProgramHasError = false
        var IS_CURRENT_EXPIRED_PROGRAM = false
        var octopusMqtt: OctopusMqtt? = null

        var IP_ADDRESS = ""
        /**
         * withDefault makes getValue return 0 for a missing key; a plain get still returns null.
         */
        var displaySizeMap: MutableMap<String, Int> = mutableMapOf<String, Int>().withDefault { 0 }

        const val VESTEL_TAG = "VESTEL"
        const val TAG = "PlaylistViewModel"
    }
}
