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
import com.braveria.player.common.Extensions
import com.braveria.player.common.state.CommandState
import com.braveria.player.common.state.DownloadProgressStateRetriever
import com.braveria.player.data.api.MasterServer
import com.braveria.player.data.api.OctopusMqtt
import com.braveria.player.data.dto.GetInfoResponse
import com.braveria.player.domain.entity.FolderEntity
import com.braveria.player.domain.entity.FolderItemEntity
import com.braveria.player.domain.entity.LayoutEntity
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
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.InputStreamReader
import java.net.ServerSocket
import java.net.Socket
import javax.inject.Inject
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import org.java_websocket.client.WebSocketClient
import org.java_websocket.server.WebSocketServer

class PlaylistViewModel @Inject constructor(
    private val putStringUseCase: PutStringUseCase,
    private val removeKeyUseCase: RemoveKeyUseCase,
    private val getStringUseCase: GetStringUseCase,
    private val addProgramsUseCase: AddProgramUseCase,
    private val clearProgramsUseCase: ClearProgramsUseCase,
    private val getScenesUseCase: GetScenesUseCase,
    private val downloaderUseCase: DownloaderUseCase,
    private val getLocalMediasUseCase: GetLocalMediasUseCase,
    private val turnOffCommandUseCase: TurnOffCommandUseCase,
    private val turnOnCommandUseCase: TurnOnCommandUseCase,
    private val setProgramAlarmUseCase: SetProgramAlarmUseCase,
    private val clearLocalMediasUseCase: ClearLocalMediasUseCase,
    private val deleteLocalMediaUseCase: DeleteLocalMediaUseCase,
    private val addLocalMediaUseCase: AddLocalMediaUseCase,
    private val connectivityObserverUseCase: ConnectivityObserverUseCase,
    private val createWsClientSessionUseCase: CreateWsClientSessionUseCase,
    private val application: Application
) : ViewModel() {

    private val _programState = MutableLiveData<ProgramState>()
    val programState: LiveData<ProgramState> = _programState

    private val _downloadState = MutableLiveData<DownloadState>()
    val downloadState: LiveData<DownloadState> = _downloadState

    private val _commandState = MutableLiveData<CommandState>()
    val commandState: LiveData<CommandState> = _commandState

    private val _needToRestart = MutableStateFlow(false)
    val needToRestart: StateFlow<Boolean> = _needToRestart

    private val _warningState = MutableLiveData<Boolean>()
    val warningState: LiveData<Boolean> = _warningState

    private val _socketMessage = MutableStateFlow("")
    val socketMessage: StateFlow<String> = _socketMessage

    private val _connectivityState = MutableLiveData<ConnectivityObserver.ConnectivityState>()

    private var sessionState: StateFlow<WebSocketClient?>? = null

    val handler = Handler(Looper.getMainLooper())

    /**
     * Order matters: connectivity is watched first, then the stored program is loaded, then the
     * display ratio settings are read.
     */
    init {
        checkNetworkStatus()
        getProgram()
        getRatio()
    }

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
     * Any earlier client session scope is cancelled first, so only one session flow stays active.
     * The new scope lives outside viewModelScope and is kept in the companion so a later call can
     * cancel it.
     */
    fun createClientSocket() = viewModelScope.launch {
        try {
            Extensions.createLog(TAG, infoLog = true) { "Client Socket Start!" }
            clientCoroutineScope?.cancel()
            val wsSession = createWsClientSessionUseCase.invoke(this@PlaylistViewModel)
            // Eager sharing starts the session at once, before any collector exists. The value is
            // null until a client is produced.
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

    fun updateSocketMessage(msg: String) {
        _socketMessage.update { msg }
    }

    fun sendMessage(message: String) = viewModelScope.launch(Dispatchers.IO) {
        masterServer?.broadcast(message)
    }

    fun createCommandListener() = viewModelScope.launch {
        getStringUseCase.invoke("screen_tag").collect(screenTagCollector(this@PlaylistViewModel))
    }

    private fun checkUpdateSoftware(octopusMqtt: OctopusMqtt) = viewModelScope.launch {
        getStringUseCase.invoke("upgrade_command_id_key")
            .collect(upgradeCommandIdCollector(this@PlaylistViewModel, octopusMqtt))
    }

    /**
     * Topics other than "turn_on" and "turn_off" are ignored, and no reply is sent for them.
     */
    private suspend fun processCommandSY(commandId: String, topicName: String) {
        val resultHandler = processCommandResultHandler(commandId, topicName)
        if (topicName == "turn_on") {
            turnOnCommandUseCase.invoke().collect(resultHandler)
        } else if (topicName == "turn_off") {
            turnOffCommandUseCase.invoke().collect(resultHandler)
        }
    }

    private fun resetCurrentSocket() {
        OctopusApp.SOCKET_VL?.close()
        OctopusApp.SOCKET_VL = null
    }

    private fun resetCurrentServerSocket() {
        OctopusApp.SERVER_SOCKET_VL?.close()
        OctopusApp.SERVER_SOCKET_VL = null
    }

    /**
     * Runs on a raw thread because socket connect, write and the blocking accept in
     * collectCommandResultVL must stay off the main thread. A connection is opened only when
     * SOCKET_VL is null, so an existing shared socket is reused.
     */
    private fun processCommandVL(commandId: String, topicName: String, command: String) {
        Thread {
            if (OctopusApp.SOCKET_VL == null)
                try {
                    OctopusApp.SOCKET_VL = Socket("localhost", 1986)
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
                // Closing the stream also closes the socket, so the socket is reset right after
                // and the next command opens a fresh connection.
                dos.close()
                resetCurrentSocket()
                // The reply arrives on a separate listening port, not on the socket the command
                // was written to, so listening starts only after the command has been sent.
                collectCommandResultVL(commandId, topicName)
            } catch (ex: Exception) {
                resetCurrentSocket()
                Extensions.createLog(VESTEL_TAG, true, saveToFile = false) {
                    " Write to Vestel Socket Error => $ex"
                }
            }
        }.start()
    }

    /**
     * Listens only when the topic is registered in OctopusMqtt.waitingRespondCommands; otherwise
     * the method returns at once and no reply is sent. The listening socket is shared through
     * OctopusApp and created once, then reused.
     */
    private fun collectCommandResultVL(commandId: String, topicName: String) {
        if (OctopusMqtt.waitingRespondCommands[topicName] != null) {
            try {
                if (OctopusApp.SERVER_SOCKET_VL == null)
                    OctopusApp.SERVER_SOCKET_VL = ServerSocket(1987)

                // Each accepted connection is read line by line until the peer closes it. The loop
                // ends when the thread is interrupted, when SERVER_SOCKET_VL is null, or when
                // accept throws because a reply handler closed the server socket.
                while (!Thread.currentThread().isInterrupted) {
                    // A null server socket ends the loop here instead of blocking.
                    val client = OctopusApp.SERVER_SOCKET_VL?.accept() ?: break

                    val reader = BufferedReader(InputStreamReader(client.getInputStream()))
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
     * Every recognised reply closes both the command socket and the listening socket, which also
     * ends the accept loop. Unknown screenshot or upgrade replies are logged and get no MQTT
     * reply.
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
                    // The screenshot is read from the app's external "OctopusDownloads" directory,
                    // named after the command id, for example "abc123.png".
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
                    // The image is deleted only after it has been encoded and sent, so each
                    // capture is used once.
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
            // For other topics, the sockets are closed only when the reply has content. A reply is
            // still sent for every line, even an empty one.
            if (msg.isNullOrEmpty().not()) {
                resetCurrentSocket()
                resetCurrentServerSocket()
            }
            octopusMqtt?.makeReply(true, commandId, topicName, msg)
        }
    }

    private fun makeSync(task: GetInfoResponse) = viewModelScope.launch {
        makeSyncBody(task, this@PlaylistViewModel)
    }

    /**
     * When needToWait is true, the task is only stored under "waiting_program" and not started;
     * getProgram(isWaitingProgram = true) can pick it up later. Otherwise it runs on the IO
     * dispatcher.
     */
    private fun startProgram(task: GetInfoResponse, needToWait: Boolean = false) =
        viewModelScope.launch {
            // Size entries from the previous program are cleared before the new one is built.
            displaySizeMap.clear()
            try {
                // After a failed first program, queued downloads are dropped and the current
                // program is not saved, so a broken state is never written to "program". The flag
                // is reset, so this happens only once per failure.
                if (firstProgramHasError) {
                    firstProgramHasError = false
                    downloadProgressStateRetriever?.clearWaitingDownloads()
                } else {
                    // Saves the program now on screen so takeBackProgram can restore it if the new
                    // one fails.
                    _programState.value?.success?.let {
                        val programSaveText = Gson().toJson(it)
                        putStringUseCase.invoke("program", programSaveText)
                    }
                }

                if (needToWait.not()) {
                    withContext(Dispatchers.IO) {
                        startProgramBody(task, this@PlaylistViewModel)
                    }
                } else {
                    val taskSaveText = Gson().toJson(task)
                    putStringUseCase.invoke("waiting_program", taskSaveText)
                }
            } catch (e: Exception) {
                Extensions.createLog(TAG, true) {
                    " Start Program Error => $e"
                }
            }
        }

    private fun takeBackProgram() = viewModelScope.launch {
        getStringUseCase.invoke("program").collect(takeBackProgramCollector(this@PlaylistViewModel))
    }

    fun getProgram(isWaitingProgram: Boolean = false) = viewModelScope.launch {
        getProgramBody(isWaitingProgram, this@PlaylistViewModel)
    }

    private fun checkNetworkStatus() = viewModelScope.launch {
        connectivityObserverUseCase.invoke().collect(connectivityCollector(this@PlaylistViewModel))
    }

    private suspend fun downloadAndSaveMediaFiles(folderItemEntity: List<FolderItemEntity>) {
        val downloadManager =
            application.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        getLocalMediasUseCase.invoke()
            .collect(mediaFilesCollector(this@PlaylistViewModel, folderItemEntity, downloadManager))
    }

    /**
     * The collections are made fresh on each call and filled by the collector, so a call never
     * sees state left from an earlier call.
     */
    fun getCurrentFolder(needToIncrement: Boolean = true, needToUpdate: Boolean = true) {
        val currentScenes = HashMap<Int, ScenesItemEntity>()
        val currentItems: MutableList<FolderItemEntity> = ArrayList()
        val currentFolders: MutableList<FolderEntity> = ArrayList()
        val currentLayout: MutableList<LayoutEntity> = ArrayList()

        viewModelScope.launch {
            getLocalMediasUseCase.invoke().collect(
                currentFolderCollector(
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

    private fun getRatio() = viewModelScope.launch {
        getStringUseCase.invoke("settings").collect(settingsCollector(this@PlaylistViewModel))
    }

    private fun saveUpdateSoftwareInfo(commandId: String) = viewModelScope.launch {
        putStringUseCase.invoke("upgrade_command_id_key", commandId)
        // The version code is stored together with the command id so the upgrade result can be
        // matched to its command after the app restarts.
        putStringUseCase.invoke("upgrade_ver_code_key", "107")
    }

    /**
     * Both upgrade keys are removed together so neither is left without the other.
     */
    private fun clearUpdateSoftwareInfo() = viewModelScope.launch {
        removeKeyUseCase.invoke("upgrade_command_id_key")
        removeKeyUseCase.invoke("upgrade_ver_code_key")
    }

    fun getConfigurationSettings() {
        viewModelScope.launch {
            getStringUseCase.invoke("configuration").collect { item ->
                if (item.isNullOrEmpty().not()) {
                    try {
                        val config =
                            Gson().fromJson(item, ConfigurationEntity::class.java) as ConfigurationEntity
                        mobileNo = config.Phone
                        subHubId = config.MediaAccountId
                        hubId = config.HubId
                        rotationText = config.screenRotation
                        softwareVersion = config.softwareVersion
                    } catch (e: Exception) {
                        Extensions.createLog(TAG, true) {
                            " Configuration Collector Error => $e"
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes every download known to DownloadManager, not only this app's media. Rows without an
     * id column are skipped.
     */
    private fun cancelAllDownloads() {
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
     * The work runs in a separate IO scope, so it is not cancelled when the ViewModel is cleared.
     */
    private fun deleteScreen(commandId: String, topicName: String) {
        viewModelScope.launch {
            CoroutineScope(Dispatchers.IO).launch {
                deleteScreenBody(this@PlaylistViewModel, commandId, topicName)
            }
        }
    }

    /**
     * These values live in the companion, so they are shared across ViewModel instances and stay
     * alive longer than any one of them.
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
         * Looking up a missing key with getValue returns 0; plain get still returns null.
         */
        var displaySizeMap: MutableMap<String, Int> = mutableMapOf<String, Int>().withDefault { 0 }

        const val VESTEL_TAG = "VESTEL"
        const val TAG = "PlaylistViewModel"
    }
}
