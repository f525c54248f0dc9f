/*
 * Routes an incoming MQTT command, given as a topic and payload, to the setup screen's view model.
 * A message is acted on only when OctopusMqtt.waitingRespondCommands holds a command id for its
 * topic, and that id goes with every reply and posted state. Some topics only post a CommandState
 * to the view model's LiveData for its observers. Others pick a device path by Build.MANUFACTURER
 * or Build.MODEL, or call view model methods. The rest reply directly through the shared
 * SetupViewModel.octopusMqtt client. Payload types are checked per topic, and several branches
 * answer an exception with a failed reply carrying its message.
 */
package com.braveria.player.presentation.setup

import android.os.Build
import androidx.lifecycle.viewModelScope
import com.braveria.player.common.Extensions.createSchedulingCommands
import com.braveria.player.common.Extensions.getMessage
import com.braveria.player.common.Extensions.toSettingResponse
import com.braveria.player.common.NetworkResource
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
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * isDeviceKnown decides whether turn_on and turn_off also post a TurnOnOffCommandState, and
 * formatter is handed on to ProgramStartScheduler for update_program payloads.
 */
class CommandResponseHandler(
    private val viewModel: SetupViewModel,
    private val isDeviceKnown: Boolean,
    private val formatter: SimpleDateFormat
) : (String, Any?) -> Unit {
    override fun invoke(topic: String, msg: Any?) {
        // A topic with no waiting command id is ignored entirely, with no reply, so its id must be
        // registered in waitingRespondCommands before the message arrives.
        val commandId = OctopusMqtt.waitingRespondCommands[topic]
        if (commandId != null) {
            // Topics not listed below match no branch and are dropped silently.
            when (topic) {
                "send_screenshot" -> {
                    // postValue may be called from any thread, unlike setValue; this branch posts
                    // only the command id and sends no reply itself.
                    viewModel._commandState.postValue(
                        CommandState(
                            screenshotCommandState = ScreenshotCommandState(
                                commandId = commandId
                            )
                        )
                    )
                }

                "update_software" -> {
                    try {
                        // A payload that is not a String gives an empty url rather than an error,
                        // so the update state is still posted.
                        val information = if (msg is String)
                            msg
                        else
                            ""
                        // If saving the command id throws, the state is never posted and the catch
                        // sends a failed reply instead.
                        viewModel.saveUpdateSoftware(commandId)
                        viewModel._commandState.postValue(
                            CommandState(
                                updateSoftwareCommandState = UpdateSoftwareCommandState(
                                    commandId = commandId,
                                    url = information
                                )
                            )
                        )
                    } catch (e: Exception) {
                        // Replies go through the shared static client, so nothing is sent while
                        // SetupViewModel.octopusMqtt is null.
                        SetupViewModel.octopusMqtt?.makeReply(
                            isSuccess = false,
                            commandId = commandId,
                            topic = topic,
                            msg = e.getMessage()
                        )
                    }
                }

                "update_program" -> {
                    try {
                        // Only a GetInfoResponse is accepted; any other payload, including null,
                        // gets a failed reply with a fixed text.
                        if (msg is GetInfoResponse) {
                            // The scheduler runs inside the launched coroutine, so an exception
                            // thrown there is not caught by the surrounding try, which covers only
                            // the launch call.
                            viewModel.viewModelScope.launch {
                                // Stores the program, sets its start/end alarms and starts it or
                                // lets it wait, by its dates.
                                ProgramStartScheduler(viewModel, msg, formatter).run()
                            }
                        } else {
                            SetupViewModel.octopusMqtt?.makeReply(
                                isSuccess = false,
                                commandId = commandId,
                                topic = topic,
                                "Check model!"
                            )
                        }
                    } catch (e: Exception) {
                        SetupViewModel.octopusMqtt?.makeReply(
                            isSuccess = false,
                            commandId = commandId,
                            topic = topic,
                            msg = e.getMessage()
                        )
                    }
                }

                "turn_on" -> {
                    // The manufacturer checks are separate ifs, not a when. On a Sony or Vestel
                    // device whose isDeviceKnown is false, the device call runs and the
                    // TurnOnOffCommandState below is posted as well.
                    if (Build.MANUFACTURER.uppercase() == "SONY") {
                        viewModel.viewModelScope.launch {
                            // Each value the returned flow emits becomes a log line or an MQTT
                            // reply through SonyResultHandler, which is bound to this command id
                            // and topic.
                            viewModel.turnOnSony()
                                .collect(collector = SonyResultHandler(commandId, topic))
                        }
                    }

                    if (Build.MANUFACTURER.uppercase() == "VESTEL") {
                        // The command id and topic are passed along with the command string, so
                        // replying for this path is left to processCommandVL.
                        viewModel.processCommandVL(commandId, topic, "TON")
                    }

                    // When the device is not known, the on request still reaches observers of
                    // _commandState; this branch itself sends no reply.
                    if (!isDeviceKnown) {
                        viewModel._commandState.postValue(
                            CommandState(
                                turnOnOffCommandState = TurnOnOffCommandState(
                                    commandId = commandId,
                                    isON = true
                                )
                            )
                        )
                    }
                }

                "turn_off" -> {
                    // Mirrors turn_on, but with the Sony off call, the TOF command string and isON
                    // set to false.
                    if (Build.MANUFACTURER.uppercase() == "SONY") {
                        viewModel.viewModelScope.launch {
                            viewModel.turnOffSony()
                                .collect(collector = SonyResultHandler(commandId, topic))
                        }
                    }

                    if (Build.MANUFACTURER.uppercase() == "VESTEL") {
                        viewModel.processCommandVL(commandId, topic, "TOF")
                    }

                    if (!isDeviceKnown) {
                        viewModel._commandState.postValue(
                            CommandState(
                                turnOnOffCommandState = TurnOnOffCommandState(
                                    commandId = commandId,
                                    isON = false
                                )
                            )
                        )
                    }
                }

                "update_settings" -> {
                    try {
                        // Settings are saved inside a coroutine, and the reply follows the
                        // NetworkResource result. Loading sends nothing, so only Success or Error
                        // answers the command.
                        if (msg is GetSettingsResponse) {
                            viewModel.viewModelScope.launch {
                                // Like update_program, an exception thrown inside this coroutine
                                // is not caught by the outer try.
                                when (val res = viewModel.saveUpdateSettings(msg)) {
                                    is NetworkResource.Success -> {
                                        SetupViewModel.octopusMqtt?.makeReply(
                                            true,
                                            commandId,
                                            topic
                                        )
                                    }

                                    is NetworkResource.Loading -> {}
                                    is NetworkResource.Error -> {
                                        // The failure text of the reply is res.message.
                                        SetupViewModel.octopusMqtt?.makeReply(
                                            false,
                                            commandId,
                                            topic,
                                            res.message
                                        )
                                    }
                                }
                            }
                        } else {
                            // A wrong payload type, including null, is answered as in
                            // update_program: a failed reply with a fixed text.
                            SetupViewModel.octopusMqtt?.makeReply(
                                isSuccess = false,
                                commandId = commandId,
                                topic = topic,
                                "Check model!"
                            )
                        }
                    } catch (e: Exception) {
                        SetupViewModel.octopusMqtt?.makeReply(
                            isSuccess = false,
                            commandId = commandId,
                            topic = topic,
                            msg = e.getMessage()
                        )
                    }
                }

                "reboot" -> {
                    // Devices with their own reboot path; all others get an app restart instead
                    var isHandledByDevice = false

                    // isHandledByDevice marks that a device-specific path handles the reply, so the generic
                    // restart below is skipped.
                    if (Build.MODEL.uppercase() == "YF_XXXG") {
                        isHandledByDevice = true
                    }

                    // A Sony device replies only once the reboot flow emits Success or Error.
                    if (Build.MANUFACTURER.uppercase() == "SONY") {
                        isHandledByDevice = true
                        viewModel.viewModelScope.launch {
                            viewModel.rebootSony()
                                .collect(collector = SonyResultHandler(commandId, topic))
                        }
                    }

                    if (Build.MANUFACTURER.uppercase() == "VESTEL") {
                        isHandledByDevice = true
                        viewModel.processCommandVL(commandId, topic, "RST")
                    }

                    // The success reply is sent before the reboot is launched, so the command is
                    // acknowledged no matter how the reboot turns out.
                    if (Build.MODEL.uppercase() == "YF_XXXG") {
                        SetupViewModel.octopusMqtt?.makeReply(
                            isSuccess = true,
                            commandId = commandId,
                            topic = topic
                        )
                        // This scope is not tied to viewModelScope, so the reboot is not cancelled
                        // when the view model is cleared. Its failures go to RebootErrorLogger,
                        // not to an MQTT reply.
                        CoroutineScope(Dispatchers.IO).launch {
                            runCatching { RebootAfterDelay().run() }.onFailure(RebootErrorLogger)
                        }
                    }

                    // For example, a Vestel device sets the flag, so the reply is left to
                    // processCommandVL. An unlisted device instead gets _needToRestart set to true
                    // and an immediate success reply.
                    if (!isHandledByDevice) {
                        // Nothing here restarts the app; the flag only takes effect through
                        // whoever collects _needToRestart.
                        viewModel._needToRestart.update { true }
                        SetupViewModel.octopusMqtt?.makeReply(
                            isSuccess = true,
                            commandId = commandId,
                            topic = topic,
                            msg = "App restart initiated"
                        )
                    }
                }

                "logs" -> {
                    // A payload that is not a LogsCommandResponse is dropped without any reply or
                    // posted state.
                    try {
                        // The day of the payload's file name (yyyy-MM-dd), today without one
                        if (msg is LogsCommandResponse) {
                            // A name such as yyyy-MM-dd parses to midnight of that day in the
                            // default time zone, and parse ignores any text after the date. A null
                            // fileName uses the current time. An unparsable name throws
                            // ParseException, and the catch turns it into a failed reply.
                            val date = msg.fileName?.let { SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(it) } ?: Date()
                            viewModel._commandState.postValue(CommandState(logsCommandState = LogsCommandState(commandId, date)))
                        }
                    } catch (e: Exception) {
                        SetupViewModel.octopusMqtt?.makeReply(isSuccess = false, commandId = commandId, topic = topic, msg = e.getMessage())
                    }
                }

                "update_schedule" -> {
                    // Vestel applies the on/off schedule as device commands, as update_settings does
                    if (Build.MANUFACTURER.uppercase() == "VESTEL" && msg is ScheduleDto) {
                        // The ScheduleDto is wrapped in a GetSettingsResponse so the settings
                        // conversion yields its schedules. Each generated command string is then
                        // sent to processCommandVL in turn, under the same command id.
                        GetSettingsResponse(schedules = msg).toSettingResponse().schedules.createSchedulingCommands()
                            .forEach { viewModel.processCommandVL(commandId, topic, it) }
                    }
                    // This success reply goes out on every device and for any payload type,
                    // including when no Vestel commands were sent.
                    SetupViewModel.octopusMqtt?.makeReply(true, commandId, topic)
                }

                // A device on the setup screen plays no program, so none of its media is in use.
                "reset", "delete" -> viewModel.resetDevice(commandId, topic)

                "clear_storage" -> viewModel.clearStorage(commandId, topic)

                "report" -> {
                    try {
                        // Only the command id is posted. If posting throws, the catch sends a
                        // failed reply.
                        viewModel._commandState.postValue(
                            CommandState(
                                reportCommandState = ReportCommandState(
                                    commandId = commandId
                                )
                            )
                        )
                    } catch (e: Exception) {
                        SetupViewModel.octopusMqtt?.makeReply(
                            isSuccess = false,
                            commandId = commandId,
                            topic = topic,
                            msg = e.getMessage()
                        )
                    }
                }
            }
        }
    }
}
