/*
 * Turns the first non-null device id it receives into one MQTT command listener, shared through
 * PlaylistViewModel.octopusMqtt, and routes each incoming command topic to the view model. Each
 * handler takes the pending command id for its topic from OctopusMqtt.waitingRespondCommands. It
 * then does one of three things: replies at once through makeReply, hands the work to a helper
 * such as SettingsUpdate or CommandProcessor, or posts a CommandState for an observer to act on
 * and reply. Several topics branch on Build.MANUFACTURER or Build.MODEL, and on one family of
 * devices they send command strings through processCommandVL instead.
 */
package com.braveria.player.presentation.playlist

import android.os.Build
import android.os.Environment
import androidx.lifecycle.viewModelScope
import com.braveria.player.common.Extensions
import com.braveria.player.common.Extensions.createSchedulingCommands
import com.braveria.player.common.Extensions.getMessage
import com.braveria.player.common.Extensions.toSettingResponse
import com.braveria.player.common.ServiceConstants
import com.braveria.player.common.state.CommandState
import com.braveria.player.common.state.LogsCommandState
import com.braveria.player.common.state.ReportCommandState
import com.braveria.player.common.state.ScreenshotCommandState
import com.braveria.player.common.state.TurnOnOffCommandState
import com.braveria.player.common.state.UpdateSoftwareCommandState
import com.braveria.player.data.api.OctopusMqtt
import com.braveria.player.data.dto.GetInfoResponse
import com.braveria.player.data.dto.GetSettingsResponse
import com.braveria.player.data.dto.LogsCommandResponse
import com.braveria.player.data.dto.ScheduleDto
import info.mqtt.android.service.MqttAndroidClient
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class CommandListenerCollector(
    private val viewModel: PlaylistViewModel
) : FlowCollector<String?> {

    companion object {
        /**
         * Log tag used when an emission finds the listener already set up or the id null.
         */
        private const val TAG = "PlaylistViewModel"
    }

    override suspend fun emit(deviceId: String?) {
        // Both conditions are needed. A null id gives no device to listen for, and a non-null
        // shared client means a listener already exists. Every later emission, including a repeat
        // of the same id, therefore only logs.
        if (PlaylistViewModel.octopusMqtt == null && deviceId != null) {
            // The trailing lambda handles each message: topicId names the command, and model is
            // the payload OctopusMqtt decoded for it, typed as whatever that topic carries.
            val mqtt = OctopusMqtt(
                MqttAndroidClient(
                    viewModel.application,
                    ServiceConstants.MQTT_URL,
                    ServiceConstants.MQTT_CLIENT_ID
                ),
                deviceId
            ) { topicId, model ->
                val waitingCommandId = OctopusMqtt.waitingRespondCommands[topicId]
                // A topic with no pending command id is dropped without a reply. So is any topic
                // not named in the when below, because the when has no else branch.
                if (waitingCommandId != null) {
                    when (topicId) {
                        "update_program" -> {
                            try {
                                if (model is GetInfoResponse) {
                                    // Only a GetInfoResponse payload can be synced; any other type
                                    // gets a failure reply rather than an exception.
                                    viewModel.makeSync(model)
                                } else {
                                    // Replies go through the shared static field, not the local
                                    // mqtt, so the safe call skips them while that field is still
                                    // null.
                                    PlaylistViewModel.octopusMqtt?.makeReply(
                                        false,
                                        waitingCommandId,
                                        topicId,
                                        "Check model!"
                                    )
                                }
                            } catch (ex: Exception) {
                                // getMessage() is the project's extension on Exception; every
                                // catch in this handler uses it to turn the failure into reply
                                // text.
                                PlaylistViewModel.octopusMqtt?.makeReply(
                                    false,
                                    waitingCommandId,
                                    topicId,
                                    ex.getMessage()
                                )
                            }
                        }

                        "reset" -> {
                            // reset and delete are handled the same way; deleteScreen gets the
                            // topic id, so the two can only be told apart inside it.
                            viewModel.deleteScreen(waitingCommandId, topicId)
                        }

                        "delete" -> {
                            viewModel.deleteScreen(waitingCommandId, topicId)
                        }

                        "send_screenshot" -> {
                            try {
                                // The manufacturer is uppercased before comparison, so the match
                                // ignores case; every vendor branch below decides the same way.
                                if (Build.MANUFACTURER.uppercase() != "VESTEL") {
                                    // Off the device-command path, the screenshot is left to
                                    // whatever observes _commandState; this branch sends no reply
                                    // itself.
                                    viewModel._commandState.postValue(
                                        CommandState(
                                            screenshotCommandState = ScreenshotCommandState(
                                                waitingCommandId
                                            )
                                        )
                                    )
                                } else {
                                    // The file is named after the command id, which ties the saved
                                    // image to its command: for id abc the path ends in
                                    // OctopusDownloads/abc.png under external storage.
                                    val filename = "$waitingCommandId.png"
                                    val path =
                                        "${Environment.getExternalStorageDirectory().path}/Android/data/com.braveria.player/files/OctopusDownloads/$filename"
                                    // The command string is SCREENSHOT, a space, then the absolute
                                    // path.
                                    viewModel.processCommandVL(
                                        waitingCommandId,
                                        topicId,
                                        "SCREENSHOT $path"
                                    )
                                }
                            } catch (ex: Exception) {
                                PlaylistViewModel.octopusMqtt?.makeReply(
                                    false,
                                    waitingCommandId,
                                    topicId,
                                    ex.getMessage()
                                )
                            }
                        }

                        "update_software" -> {
                            try {
                                if (Build.MANUFACTURER.uppercase() != "VESTEL") {
                                    // A missing, empty or non-string payload becomes an empty URL
                                    // here, while the branch below substitutes a fixed download
                                    // address.
                                    val commandState =
                                        CommandState(
                                            updateSoftwareCommandState = UpdateSoftwareCommandState(
                                                waitingCommandId,
                                                if (model is String && model.isNotEmpty()) model else ""
                                            )
                                        )
                                    // The update info is saved before the state is posted, so it
                                    // is already stored when an observer reacts.
                                    viewModel.saveUpdateSoftwareInfo(waitingCommandId)
                                    viewModel._commandState.postValue(commandState)
                                } else {
                                    // For payload x the device receives UPGRADEAPK x reboot, with
                                    // the trailing word part of the one command string.
                                    viewModel.processCommandVL(
                                        waitingCommandId,
                                        topicId,
                                        "UPGRADEAPK " + (if (model is String && model.isNotEmpty()) model else "https://downloads.example/panel-container/v3/app-release.apk") + " reboot"
                                    )
                                }
                            } catch (ex: Exception) {
                                PlaylistViewModel.octopusMqtt?.makeReply(
                                    false,
                                    waitingCommandId,
                                    topicId,
                                    ex.getMessage()
                                )
                            }
                        }

                        "logs" -> {
                            try {
                                // Any other payload type is answered with a failure reply.
                                if (model is LogsCommandResponse) {
                                    val simpleDateFormat =
                                        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                                    // A file name that fails to parse is reported back as an error
                                    val date: Date =
                                        (if (model.fileName != null) simpleDateFormat.parse(
                                            model.fileName
                                        ) else null)
                                            ?: Date()
                                    // The posted state carries the parsed day, or the current time
                                    // when no file name was given.
                                    viewModel._commandState.postValue(
                                        CommandState(
                                            logsCommandState = LogsCommandState(
                                                waitingCommandId,
                                                date
                                            )
                                        )
                                    )
                                } else {
                                    PlaylistViewModel.octopusMqtt?.makeReply(
                                        false,
                                        waitingCommandId,
                                        topicId,
                                        "Check model!"
                                    )
                                }
                            } catch (ex: Exception) {
                                PlaylistViewModel.octopusMqtt?.makeReply(
                                    false,
                                    waitingCommandId,
                                    topicId,
                                    ex.getMessage()
                                )
                            }

                        }

                        "report" -> {
                            try {
                                // Producing the report and replying are left to the observer of
                                // _commandState.
                                viewModel._commandState.postValue(
                                    CommandState(
                                        reportCommandState = ReportCommandState(
                                            waitingCommandId
                                        )
                                    )
                                )
                            } catch (ex: Exception) {
                                PlaylistViewModel.octopusMqtt?.makeReply(
                                    false,
                                    waitingCommandId,
                                    topicId,
                                    ex.getMessage()
                                )
                            }
                        }

                        "turn_on" -> {
                            // These are three separate ifs, but the third is the negation of the
                            // first two, so exactly one manufacturer branch runs.
                            if (Build.MANUFACTURER.uppercase() == "SONY") {
                                // CommandProcessor is built and invoked inside viewModelScope, so
                                // it is cancelled if the view model is cleared before it finishes.
                                viewModel.viewModelScope.launch {
                                    CommandProcessor(
                                        viewModel,
                                        waitingCommandId,
                                        topicId
                                    )()
                                }
                            }

                            if (Build.MANUFACTURER.uppercase() == "VESTEL") {
                                // turn_on sends TON and turn_off sends TOF through the same
                                // device-command path.
                                viewModel.processCommandVL(
                                    waitingCommandId,
                                    topicId,
                                    "TON"
                                )
                            }

                            if (Build.MANUFACTURER.uppercase() != "SONY" && Build.MANUFACTURER.uppercase() != "VESTEL") {
                                // No vendor-specific handler: let the UI handle it
                                viewModel._commandState.postValue(
                                    CommandState(
                                        turnOnOffCommandState = TurnOnOffCommandState(
                                            waitingCommandId,
                                            true
                                        )
                                    )
                                )
                            }
                        }

                        "turn_off" -> {
                            // Same three-way split as turn_on; only the boolean in
                            // TurnOnOffCommandState differs.
                            if (Build.MANUFACTURER.uppercase() == "SONY") {
                                viewModel.viewModelScope.launch {
                                    CommandProcessor(
                                        viewModel,
                                        waitingCommandId,
                                        topicId
                                    )()
                                }
                            }

                            if (Build.MANUFACTURER.uppercase() == "VESTEL") {
                                viewModel.processCommandVL(
                                    waitingCommandId,
                                    topicId,
                                    "TOF"
                                )
                            }

                            if (Build.MANUFACTURER.uppercase() != "SONY" && Build.MANUFACTURER.uppercase() != "VESTEL") {
                                // No vendor-specific handler: let the UI handle it
                                viewModel._commandState.postValue(
                                    CommandState(
                                        turnOnOffCommandState = TurnOnOffCommandState(
                                            waitingCommandId,
                                            false
                                        )
                                    )
                                )
                            }
                        }

                        "reboot" -> {
                            // Unlike turn_on, the model check below does not depend on
                            // manufacturer. A device matching that model and one of the two
                            // manufacturers runs both branches.
                            if (Build.MANUFACTURER.uppercase() == "SONY") {
                                viewModel.viewModelScope.launch {
                                    CommandProcessor(
                                        viewModel,
                                        waitingCommandId,
                                        topicId
                                    )()
                                }
                            }

                            if (Build.MANUFACTURER.uppercase() == "VESTEL") {
                                viewModel.processCommandVL(
                                    waitingCommandId,
                                    topicId,
                                    "RST"
                                )
                                // This branch replies success as soon as the processCommandVL call
                                // returns.
                                PlaylistViewModel.octopusMqtt?.makeReply(true, waitingCommandId, topicId)
                            }

                            if (Build.MODEL.uppercase() == "YF_XXXG") {
                                // Replying before the launch sends the success reply ahead of the
                                // RebootHandler work.
                                PlaylistViewModel.octopusMqtt?.makeReply(true, waitingCommandId, topicId)
                                // A new CoroutineScope on Dispatchers.IO is not tied to
                                // viewModelScope, so clearing the view model does not cancel it.
                                CoroutineScope(Dispatchers.IO).launch {
                                    RebootHandler()()
                                }
                            }

                            // Fallback for any device matched by none of the three checks above.
                            if (Build.MODEL.uppercase() != "YF_XXXG" && Build.MANUFACTURER.uppercase() != "SONY" && Build.MANUFACTURER.uppercase() != "VESTEL") {
                                // No device-specific reboot available: restart the app instead
                                viewModel._needToRestart.update { true }
                                PlaylistViewModel.octopusMqtt?.makeReply(
                                    true,
                                    waitingCommandId,
                                    topicId,
                                    "App restart initiated"
                                )
                            }
                        }
                        "update_settings" -> {
                            try {
                                if (model is GetSettingsResponse) {
                                    // The try covers only starting the coroutine. An exception
                                    // thrown inside execute() happens later and is not caught by
                                    // this catch.
                                    viewModel.viewModelScope.launch {
                                        SettingsUpdate(
                                            model,
                                            viewModel,
                                            waitingCommandId,
                                            topicId
                                        ).execute()
                                    }
                                } else {
                                    PlaylistViewModel.octopusMqtt?.makeReply(
                                        false,
                                        waitingCommandId,
                                        topicId,
                                        "Check model!"
                                    )
                                }
                            } catch (ex: Exception) {
                                PlaylistViewModel.octopusMqtt?.makeReply(
                                    false,
                                    waitingCommandId,
                                    topicId,
                                    ex.getMessage()
                                )
                            }
                        }

                        "update_schedule" -> {
                            // Vestel applies the on/off schedule as device commands, as update_settings does
                            if (Build.MANUFACTURER.uppercase() == "VESTEL" && model is ScheduleDto) {
                                // The schedule is wrapped in a GetSettingsResponse so that
                                // toSettingResponse can convert it. Each generated command string
                                // then goes out as its own processCommandVL call with the same
                                // command id.
                                GetSettingsResponse(schedules = model).toSettingResponse().schedules.createSchedulingCommands()
                                    .forEach { viewModel.processCommandVL(waitingCommandId, topicId, it) }
                            }
                            // Success is replied for every device and payload type, even when
                            // nothing was applied.
                            PlaylistViewModel.octopusMqtt?.makeReply(true, waitingCommandId, topicId)
                        }

                        "clear_storage" -> {
                            // LocalMediaCleanup runs in viewModelScope and receives the command
                            // and topic ids itself; this handler sends no reply.
                            viewModel.viewModelScope.launch {
                                LocalMediaCleanup(
                                    waitingCommandId,
                                    topicId,
                                    viewModel
                                ).execute()
                            }
                        }
                    }
                }
            }

            // The connect callback passes the local mqtt, because the shared field is only set
            // after connect is called.
            mqtt.connect {
                viewModel.checkUpdateSoftware(mqtt)
            }

            // Storing the client here is what makes every later emission skip setup.
            PlaylistViewModel.octopusMqtt = mqtt
        } else {
            Extensions.createLog(TAG, true) { "createCommandListener not created" }
        }
    }
}
