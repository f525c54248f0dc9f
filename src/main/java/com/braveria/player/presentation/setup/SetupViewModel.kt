/*
 * Runs the player's setup screen and answers remote commands. The init block starts three
 * collectors over datastore keys and connectivity, each a separate class that writes back into
 * this view model's internal state holders. createCommandListener builds the MQTT client and hands
 * it the handlers for incoming commands. That client is kept in the companion object, so it is
 * shared by all instances. Sony power commands go through flow use cases. Vestel commands are
 * written to a TCP socket, and their results are read back from a server socket on the same
 * background thread, with both sockets kept in OctopusApp.
 */
package com.braveria.player.presentation.setup

import dagger.hilt.android.lifecycle.HiltViewModel
import android.app.Application
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import androidx.core.net.toFile
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.braveria.player.OctopusApp
import com.braveria.player.common.ConnectivityObserver.ConnectivityState
import com.braveria.player.common.Constants
import com.braveria.player.common.Extensions
import com.braveria.player.common.NetworkResource
import com.braveria.player.common.ServiceConstants
import com.braveria.player.common.state.CommandState
import com.braveria.player.data.api.OctopusMqtt
import com.braveria.player.data.dto.GetInfoResponse
import com.braveria.player.data.dto.GetSettingsResponse
import com.braveria.player.data.dto.RefreshTokenResponse
import com.braveria.player.domain.usecase.local.datastore.GetStringUseCase
import com.braveria.player.domain.usecase.local.datastore.PutStringUseCase
import com.braveria.player.domain.usecase.local.datastore.RemoveKeyUseCase
import com.braveria.player.domain.usecase.local.roomdb.program.AddProgramUseCase
import com.braveria.player.domain.usecase.local.roomdb.program.ClearProgramsUseCase
import com.braveria.player.domain.usecase.local.roomdb.program.SetProgramAlarmUseCase
import com.braveria.player.domain.usecase.remote.ConnectivityObserverUseCase
import com.braveria.player.domain.usecase.remote.RebootCommandUseCase
import com.braveria.player.domain.usecase.remote.TurnOffCommandUseCase
import com.braveria.player.domain.usecase.remote.TurnOnCommandUseCase
import com.braveria.player.presentation.setup.state.DeviceRegisterState
import info.mqtt.android.service.MqttAndroidClient
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.File
import java.io.InputStreamReader
import java.net.ServerSocket
import java.net.Socket
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Holds no MQTT connection of its own. The client sits in the companion object and is replaced or
 * cleared by the methods below.
 */
@HiltViewModel
class SetupViewModel @Inject constructor(
    internal val putStringUseCase: PutStringUseCase,
    private val removeKeyUseCase: RemoveKeyUseCase,
    internal val addProgramsUseCase: AddProgramUseCase,
    internal val clearProgramsUseCase: ClearProgramsUseCase,
    internal val getStringUseCase: GetStringUseCase,
    private val connectivityObserverUseCase: ConnectivityObserverUseCase,
    private val turnOffCommandUseCase: TurnOffCommandUseCase,
    private val turnOnCommandUseCase: TurnOnCommandUseCase,
    private val rebootCommandUseCase: RebootCommandUseCase,
    internal val setProgramAlarmUseCase: SetProgramAlarmUseCase,
    private val application: Application
) : ViewModel() {

    companion object {
        const val TAG: String = "SetupViewModel"
        const val VESTEL_TAG: String = "VESTEL"
        /**
         * Replaced by createCommandListener and set to null by onCleared. Every reply call below
         * uses ?., so a reply is silently dropped while no client exists.
         */
        var octopusMqtt: OctopusMqtt? = null
    }

    /**
     * Internal so the collector and handler classes in this package can post to it directly.
     */
    internal val _deviceRegisterState: MutableLiveData<DeviceRegisterState> = MutableLiveData()
    val deviceRegisterState: LiveData<DeviceRegisterState> = _deviceRegisterState

    private val _needToRedirect = MutableStateFlow(value = false)
    val needToRedirect: StateFlow<Boolean> = _needToRedirect

    internal val _needToRestart = MutableStateFlow(value = false)
    val needToRestart: StateFlow<Boolean> = _needToRestart

    internal val _connectivityState = MutableLiveData<ConnectivityState>()
    val connectivityState: LiveData<ConnectivityState> = _connectivityState

    internal val _commandState = MutableLiveData(CommandState())
    val commandState: LiveData<CommandState> = _commandState

    /**
     * Each call launches its own coroutine, so this order only fixes launch order, not the order
     * in which their values arrive.
     */
    init {
        checkRegister()
        checkNetworkStatus()
        checkSyncStatus()
    }

    private fun checkNetworkStatus() = viewModelScope.launch {
        connectivityObserverUseCase().collect(NetworkStatusCollector(this@SetupViewModel))
    }

    private fun checkSyncStatus() = viewModelScope.launch {
        getStringUseCase(key = "is_paired").collect(SyncStatusCollector(this@SetupViewModel))
    }

    fun checkRegister(): Job = viewModelScope.launch {
        getStringUseCase(key = "screen_tag").collect(RegisterStatusCollector(this@SetupViewModel))
    }

    /**
     * Sets up a fresh MQTT client for the given screen tag and starts its connection.
     */
    internal fun createCommandListener(screenTag: String) = viewModelScope.launch {
        // The saved configuration names the broker, so it is applied before the client is made
        ConfigurationCollector.emit(getStringUseCase.invoke("configuration").firstOrNull())
        // The formatter and the manufacturer flag are computed once and captured by the command
        // handler for the life of this client.
        val formatter = Extensions.utcDateFormat()
        // Matching is case-insensitive, so a manufacturer of "Sony" or "vestel" also gives true.
        val isSonyOrVestel: Boolean = Build.MANUFACTURER.uppercase() == "SONY" || Build.MANUFACTURER.uppercase() == "VESTEL"
        // Any earlier client is disconnected before the new one takes the shared slot, so two
        // connections with the same client id are not left open.
        octopusMqtt?.disconnect()
        octopusMqtt = OctopusMqtt(
            mqttClient = MqttAndroidClient(application, ServiceConstants.MQTT_URL, ServiceConstants.MQTT_CLIENT_ID),
            screenTag = screenTag,
            connectionStatus = MqttConnectionStatusListener(this@SetupViewModel),
            action = CommandResponseHandler(this@SetupViewModel, isSonyOrVestel, formatter)
        ).apply {
            // The connect action gets both this view model and the new client, so its work is tied
            // to this connection and not to whatever octopusMqtt later holds.
            connect(CheckUpdateSoftwareAction(this@SetupViewModel, this))
        }
    }

    // Once per connection: replies to a pending upgrade command, success once the app runs a newer
    // version code, else failure
    internal fun checkUpdateSoftware(mqtt: OctopusMqtt) = viewModelScope.launch {
        // take(1) reads only the currently stored value, so the collector finishes instead of
        // following later writes to the key.
        getStringUseCase.invoke(key = "upgrade_command_id_key").take(1)
            .collect(UpdateSoftwareCollector(this@SetupViewModel, mqtt))
    }

    /**
     * By default the program is added and nothing waits; the work itself is done by
     * SetupStartProgram.
     */
    internal fun startProgram(response: GetInfoResponse, needToWait: Boolean = false, needToAdd: Boolean = true) = viewModelScope.launch {
        SetupStartProgram(response, this@SetupViewModel, needToAdd, needToWait).start()
    }

    /**
     * Chooses a use case by topic and lets SonyResultHandler reply with the given command id. Any
     * other topic name does nothing, and no reply is sent.
     */
    internal suspend fun processCommandSY(commandId: String, topicName: String) {
        val resultHandler = SonyResultHandler(commandId, topicName)
        when (topicName) {
            "turn_on" -> turnOnCommandUseCase().collect(resultHandler)
            "turn_off" -> turnOffCommandUseCase().collect(resultHandler)
            "reboot" -> rebootCommandUseCase().collect(resultHandler)
        }
    }

    /**
     * These return the flows uncollected; the caller collects them and decides how to reply.
     */
    internal fun turnOnSony() = turnOnCommandUseCase()

    internal fun turnOffSony() = turnOffCommandUseCase()

    internal fun rebootSony() = rebootCommandUseCase()

    /**
     * Stores and applies the settings of an update_settings command; the caller replies by the result.
     */
    internal suspend fun saveUpdateSettings(
        response: GetSettingsResponse,
        commandId: String = OctopusMqtt.waitingRespondCommands["update_settings"].orEmpty(),
        topicName: String = "update_settings"
    ): NetworkResource<Unit> = try {
        // Whatever ApplySettingsTask throws becomes an Error carrying its message. With no pending
        // update_settings id, the default command id is empty.
        ApplySettingsTask(response, this, commandId, topicName).run()
        NetworkResource.Success(Unit)
    } catch (exception: Exception) {
        NetworkResource.Error(Extensions.getMessage(exception))
    }

    /**
     * StateFlow skips equal values, so posting true again while it is already true emits nothing
     * new.
     */
    fun postNeedToRedirect() = _needToRedirect.update { true }

    /**
     * Each command gets a new thread, which is started at once, because socket connect, write and
     * accept all block.
     */
    internal fun processCommandVL(commandId: String, topicName: String, command: String) = object : Thread() {
        override fun run() {
            // Commands sent at once (a schedule's) take the shared socket in turn
            val sent = synchronized(OctopusApp) {
                // The connection is opened only if none is stored. If opening fails, SOCKET_VL
                // stays null, the write below has no stream and falls into its catch, and the
                // result is false.
                if (OctopusApp.SOCKET_VL == null) {
                    try {
                        OctopusApp.SOCKET_VL = Socket(Constants.SOCKET_HOST_VL, Constants.SOCKET_PORT_VL)
                    } catch (exception: Exception) {
                        resetCurrentSocket()
                        Extensions.createLog(tag = VESTEL_TAG, isError = true) {
                            "Error: ${exception.message} (First try to open socket)"
                        }
                    }
                }

                try {
                    val output = DataOutputStream(OctopusApp.SOCKET_VL?.getOutputStream())
                    output.write(command.toByteArray())
                    output.flush()
                    output.close()
                    // The socket is closed after every write, so the next command opens a new
                    // connection at the check above.
                    resetCurrentSocket()
                    true
                } catch (exception: Exception) {
                    resetCurrentSocket()
                    Extensions.createLog(tag = VESTEL_TAG, isError = true, isRemote = false) {
                        "Error: ${exception.message} (First try to write)"
                    }
                    false
                }
            }
            // This runs outside the lock, so a thread waiting for its result does not hold up
            // other commands. Only a write that succeeded waits for a result.
            if (sent) collectCommandResultVL(commandId, topicName)
        }
    }.start()

    /**
     * Closing and clearing the slot together makes the null check in processCommandVL reconnect
     * next time.
     */
    private fun resetCurrentSocket() {
        OctopusApp.SOCKET_VL?.close()
        OctopusApp.SOCKET_VL = null
    }

    private fun resetCurrentServerSocket() {
        OctopusApp.SERVER_SOCKET_VL?.close()
        OctopusApp.SERVER_SOCKET_VL = null
    }

    /**
     * Listens only while a command id is pending for the topic, but replies always use the
     * commandId passed in. The server socket is created once and shared. Each accepted connection
     * is read line by line until the peer closes it. When a reply has reset the server socket, the
     * next pass finds SERVER_SOCKET_VL null, accept is skipped and the loop breaks. Any exception,
     * including accept failing on a closed server socket, is logged and ends the listening.
     */
    private fun collectCommandResultVL(commandId: String, topicName: String) {
        val waitingCommandId = OctopusMqtt.waitingRespondCommands[topicName]
        if (waitingCommandId != null) {
            try {
                if (OctopusApp.SERVER_SOCKET_VL == null) {
                    OctopusApp.SERVER_SOCKET_VL = ServerSocket(Constants.SERVER_SOCKET_PORT_VL)
                }
                while (!Thread.currentThread().isInterrupted) {
                    val socket: Socket? = OctopusApp.SERVER_SOCKET_VL?.accept()
                    if (socket != null) {
                        val reader = BufferedReader(InputStreamReader(socket.getInputStream()))
                        var line = reader.readLine()
                        while (line != null) {
                            Extensions.createLog(tag = VESTEL_TAG, isServer = true) {
                                "Message Arrived: $line"
                            }
                            replyFromCommandResultVL(commandId, topicName, line)
                            line = reader.readLine()
                        }
                        socket.close()
                        resetCurrentSocket()
                    } else {
                        break
                    }
                }
            } catch (exception: Exception) {
                resetCurrentSocket()
                Extensions.createLog(tag = VESTEL_TAG, isError = true) {
                    "Error: ${exception.message} (Error on receive command)"
                }
            }
        }
    }

    private fun replyFromCommandResultVL(
        commandId: String,
        topicName: String,
        message: String?
    ) {
        // For send_screenshot and update_software, every message, known or not, closes both
        // sockets, so the listener stops after the current connection.
        if (topicName == "send_screenshot") {
            when (message) {
                "#*Screen capture is successsfull." -> {
                    resetCurrentSocket()
                    resetCurrentServerSocket()
                    // The image is looked up by command id in OctopusDownloads. For commandId
                    // "abc" the file is OctopusDownloads/abc.png. It is sent as Base64 and then
                    // deleted.
                    val imageFile = File(Uri.withAppendedPath(
                        Uri.fromFile(application.getExternalFilesDir("OctopusDownloads")),
                        "$commandId.png"
                    ).toFile().absolutePath)
                    val decodedShot = BitmapFactory.decodeFile(imageFile.absolutePath, BitmapFactory.Options())
                    octopusMqtt?.makeScreenshotReply(
                        true,
                        commandId,
                        Extensions.convertBitmapToBase64(decodedShot),
                    )
                    imageFile.delete()
                }
                "#*Screen capture failed!", "#*Only storage partition is allowed. The path must be started with /storage/emulated/0/" -> {
                    resetCurrentSocket()
                    resetCurrentServerSocket()
                    octopusMqtt?.makeReply(false, commandId, "send_screenshot", message)
                }
                "#*Not a directory!" -> {
                    resetCurrentSocket()
                    resetCurrentServerSocket()
                    octopusMqtt?.makeReply(false, commandId, "send_screenshot", message)
                }
                else -> {
                    resetCurrentSocket()
                    resetCurrentServerSocket()
                    Extensions.createLog(tag = TAG, isRemote = false) {
                        "replyFromCommandResultVL - Invalid message on collect send screenshot\nMessage: $message"
                    }
                }
            }
        } else if (topicName == "update_software") {
            when (message) {
                "#*Upgrade finished successfully" -> {
                    resetCurrentSocket()
                    resetCurrentServerSocket()
                    octopusMqtt?.makeReply(true, commandId, "update_software")
                }
                "#*Upgrade error!" -> {
                    resetCurrentSocket()
                    resetCurrentServerSocket()
                    octopusMqtt?.makeReply(false, commandId, "update_software", message)
                }
                else -> {
                    resetCurrentSocket()
                    resetCurrentServerSocket()
                    Extensions.createLog(tag = TAG, isRemote = false) {
                        "replyFromCommandResultVL - Invalid message on collect update software\nMessage: $message"
                    }
                }
            }
        } else {
            // For any other topic, a non-empty line closes both sockets and ends the listening.
            // Every line, empty or not, is replied to as a success with the line as its message.
            if (!message.isNullOrEmpty()) {
                resetCurrentSocket()
                resetCurrentServerSocket()
            }
            octopusMqtt?.makeReply(true, commandId, topicName, message)
        }
    }

    /**
     * Creates a screen tag locally instead of asking a server, stores it, and posts the registered
     * state once the store has finished.
     */
    fun registerDevice() {
        val generatedTag: String = Extensions.generateScreenTag()
        val dummyResponse = RefreshTokenResponse(
            screenTag = generatedTag
        )
        // The completion callback ignores its throwable, so the success state is posted even if
        // storing failed or was cancelled.
        saveTokenInfo(refreshTokenResponse = dummyResponse) {
            _deviceRegisterState.value = DeviceRegisterState(
                success = RefreshTokenResponse(
                    screenTag = dummyResponse.screenTag,
                    refreshToken = Extensions.getOrWriteNull(text = dummyResponse.refreshToken),
                    token = Extensions.getOrWriteNull(text = dummyResponse.token)
                ),
            )
            // The screen_tag collector (RegisterStatusCollector) sees the stored tag and creates the
            // command listener, so it is not created here a second time.
        }
    }

    /**
     * A missing response or tag is stored as an empty string. onCompletion runs when the launched
     * job ends, whether normally, with an error or by cancellation.
     */
    private fun saveTokenInfo(refreshTokenResponse: RefreshTokenResponse?, onCompletion: (throwable: Throwable?) -> Unit) {
        viewModelScope.launch {
            putStringUseCase(key = "screen_tag", value = refreshTokenResponse?.screenTag ?: "")
        }.invokeOnCompletion(onCompletion)
    }

    /**
     * reset / delete: the downloaded media, the log files and the program are removed, the device
     * is unpaired and the app restarts.
     */
    internal fun resetDevice(commandId: String, topic: String) = viewModelScope.launch {
        // join makes the media deletion on the IO dispatcher finish before the rest. commandId is
        // null, so clearStorage sends no reply of its own and only one reply goes out for this
        // command.
        clearStorage(commandId = null, topic = topic).join()
        // Only .txt files directly in filesDir are deleted; other files and subdirectories stay.
        application.filesDir.listFiles()?.filter { it.name.endsWith(".txt") }?.forEach { it.delete() }
        clearProgramsUseCase()
        // Writing "false" to is_paired is picked up by the sync-status collector started in init.
        // The reply is sent before the restart flag is set.
        putStringUseCase(key = "is_paired", value = "false")
        octopusMqtt?.makeReply(true, commandId, topic)
        _needToRestart.update { true }
    }

    /**
     * clear_storage: with no program on this screen, every downloaded media file is unused.
     */
    internal fun clearStorage(commandId: String?, topic: String) = viewModelScope.launch(Dispatchers.IO) {
        // If the directory is missing, listFiles gives null and nothing is deleted. File.delete
        // removes only empty directories, so a non-empty subdirectory stays.
        application.getExternalFilesDir("OctopusDownloads")?.listFiles()?.forEach { it.delete() }
        commandId?.let { octopusMqtt?.makeReply(true, it, topic) }
    }

    internal fun saveUpdateSoftware(commandId: String) = viewModelScope.launch {
        // Stores the command id together with a version code. checkUpdateSoftware later reads the
        // id to reply once after the next connection.
        putStringUseCase.invoke(key = "upgrade_command_id_key", value = commandId)
        putStringUseCase.invoke(key = "upgrade_ver_code_key", value = "107")
    }

    /**
     * Removing both keys means the next connection finds no pending upgrade and sends no reply.
     */
    internal fun clearUpdateSoftwareInfo() = viewModelScope.launch {
        removeKeyUseCase.invoke(key = "upgrade_command_id_key")
        removeKeyUseCase.invoke(key = "upgrade_ver_code_key")
    }

    /**
     * Unlike createCommandListener, which reads the configuration once, this follows every later
     * change until viewModelScope is cancelled.
     */
    internal fun getConfigurationSettings() {
        viewModelScope.launch {
            getStringUseCase.invoke("configuration").collect { configuration ->
                ConfigurationCollector.emit(configuration)
            }
        }
    }

    // The playlist screen connects with the same client id, so this connection ends with the screen
    override fun onCleared() {
        // Setting the shared client to null after disconnecting makes any later reply through
        // octopusMqtt a no-op instead of using a closed client.
        octopusMqtt?.disconnect()
        octopusMqtt = null
        super.onCleared()
    }

}
