/*
 * Holds the player's connection settings (resource URL plus MQTT URL, port, username and
 * password), kept in a key-value store as a JSON string under the key "configuration". At
 * construction it collects that string and the "screen_tag" string in two separate coroutines.
 * Each stored value is parsed into configurationState, and an absent value yields a default whose
 * MQTT URL is built from the screen tag. setConfiguration writes a new state back to the store and
 * publishes it at once.
 */
package com.braveria.player.presentation.maintenance.configuration

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.braveria.player.common.Extensions
import com.braveria.player.common.ServiceConstants
import com.braveria.player.common.state.ConfigurationState
import com.braveria.player.domain.usecase.local.datastore.GetStringUseCase
import com.braveria.player.domain.usecase.local.datastore.PutStringUseCase

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch

@HiltViewModel
class ConfigurationViewModel @Inject constructor(
    private val putStringUseCase: PutStringUseCase,
    private val getStringUseCase: GetStringUseCase
) : ViewModel() {

    /**
     * Only this class writes to it, on the main thread through viewModelScope and through
     * setConfiguration's caller.
     */
    private val _configurationState = MutableLiveData<ConfigurationState>()
    val configurationState: LiveData<ConfigurationState> = _configurationState
    /**
     * Stays empty until a non-empty "screen_tag" value arrives, and is read only by the null
     * branch of the configuration collector.
     */
    private var screenTag = ""

    init {
        // The screen tag is read in its own coroutine, so the first "configuration" emission can
        // arrive before screenTag is set; the fallback URL is then built from an empty tag.
        getScreenTag()
        viewModelScope.launch {
            getStringUseCase.invoke("configuration").collect { value ->
                if (value != null) {
                    try {
                        // A malformed string makes Gson throw, which lands in the catch below and
                        // leaves the previously published state unchanged.
                        val configuration = Gson().fromJson(value, ConfigurationState::class.java)
                        _configurationState.value = ConfigurationState(
                            configuration.resourceUrl,
                            configuration.mqttUrl,
                            configuration.mqttPort,
                            configuration.mqttUsername,
                            configuration.mqttPassWord
                        )
                    } catch (e: Exception) {
                        // The error is only logged, so observers get no emission for an unparsable
                        // value.
                        with(Extensions) {
                            "PlaylistViewModel".createLog { e.getMessage() }
                        }
                    }
                } else {
                    // Nothing stored yet: fall back to the MQTT URL derived from the screen tag
                    _configurationState.value =
                        ConfigurationState(mqttUrl = ServiceConstants.createMqttBaseUrl(screenTag))
                }
            }
        }
    }

    private fun getScreenTag() {
        viewModelScope.launch {
            getStringUseCase.invoke("screen_tag").collect { value ->
                if (value != null && value.isNotEmpty()) {
                    // Null or empty values are skipped, so a tag that was already read is never
                    // cleared.
                    screenTag = value
                }
            }
        }
    }

    fun setConfiguration(state: ConfigurationState) {
        viewModelScope.launch {
            // The view model does not wait for this write to finish before it updates the LiveData
            // below.
            putStringUseCase.invoke("configuration", Gson().toJson(state))
        }
        // LiveData.setValue is used directly, so this method must be called on the main thread.
        _configurationState.value = ConfigurationState(
            state.resourceUrl,
            state.mqttUrl,
            state.mqttPort,
            state.mqttUsername,
            state.mqttPassWord
        )
    }
}
