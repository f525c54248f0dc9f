/*
 * Exposes player settings from a string key-value store to the UI and lets the UI toggle them. On
 * construction, init launches coroutines in viewModelScope that collect the "AUTO_RESTART",
 * "SURFACE_TYPE" and "is_paired" keys, pushing results into LiveData, a StateFlow and
 * companion-object fields. The change methods read only the first stored value, write the opposite
 * one back and post a message describing the result. keyDirection is a separate LiveData that
 * updateDirection sets directly.
 */
package com.braveria.player.presentation

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.braveria.player.common.Extensions
import com.braveria.player.domain.usecase.local.datastore.GetStringUseCase
import com.braveria.player.domain.usecase.local.datastore.PutStringUseCase
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MainViewModel @Inject constructor(
    private val getStringUseCase: GetStringUseCase,
    private val putStringUseCase: PutStringUseCase,
): ViewModel() {

    /**
     * Starts false and is only ever set to true by checkSyncStatus, so once a pairing is seen it
     * stays true for this ViewModel's lifetime.
     */
    private val _needToRedirect: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val needToRedirect: StateFlow<Boolean> get() = _needToRedirect

    private val _changeMessage = MutableLiveData<String>()
    val changeMessage: LiveData<String> get() = _changeMessage

    private val _currAutoRestart = MutableLiveData<Boolean>()
    val currAutoRestart: LiveData<Boolean> get() = _currAutoRestart

    private val _keyDirection = MutableLiveData<Int>()
    val keyDirection: LiveData<Int> get() = _keyDirection

    /**
     * Assigning value is a LiveData setValue call, which must happen on the main thread, unlike
     * the postValue calls elsewhere.
     */
    fun updateDirection(newDirection: Int) {
        _keyDirection.value = newDirection
    }

    /**
     * Each call launches a coroutine and returns at once, so the three collections run
     * concurrently until viewModelScope is cancelled.
     */
    init {
        getCurrentAutoRestart()
        getCurrentSurfaceType()
        checkSyncStatus()
    }

    private fun checkSyncStatus(): Job {
        return viewModelScope.launch {
            // Only the exact string "true" triggers the redirect; null or any other value is
            // ignored and collection continues.
            getStringUseCase.invoke("is_paired").collect {
                it?.let {
                    if (it == "true") {
                        postNeedToRedirect()
                    }
                }
            }
        }
    }

    fun getCurrentAutoRestart(): Job {
        return viewModelScope.launch {
            getStringUseCase.invoke("AUTO_RESTART").collect {
                // For a stored null this logs "null - on -> true", so a missing value counts as
                // enabled.
                Extensions.createLog(TAG) { "$it - ${it ?: "on"} -> ${(it ?: "on") == "on"}" }
                // The companion field is set before posting, so code reading it gets the value
                // without observing LiveData.
                CURRENT_AUTO_RESTART = (it ?: "on") == "on"
                _currAutoRestart.postValue(CURRENT_AUTO_RESTART)
            }
        }
    }

    private fun getCurrentSurfaceType(): Job {
        return viewModelScope.launch {
            getStringUseCase.invoke("SURFACE_TYPE").collect {
                // A missing value falls back to "texture_view", matching the companion default.
                CURRENT_SURFACE_TYPE = it ?: "texture_view"
            }
        }
    }

    // Switches the stored surface type between texture_view and surface_view
    fun changeSurfaceType(): Job {
        return viewModelScope.launch {
            // take(1) makes this a one-shot read, so the write below does not re-enter this
            // collector.
            getStringUseCase.invoke("SURFACE_TYPE").take(1).collect {
                // Any value other than "texture_view", including null, switches to "texture_view".
                if (it != "texture_view") {
                    CURRENT_SURFACE_TYPE = "texture_view"
                    putStringUseCase.invoke("SURFACE_TYPE", "texture_view")
                    _changeMessage.postValue("Current SURFACE_TYPE is texture_view")
                } else {
                    CURRENT_SURFACE_TYPE = "surface_view"
                    putStringUseCase.invoke("SURFACE_TYPE", "surface_view")
                    _changeMessage.postValue("Current SURFACE_TYPE is surface_view")
                }
            }
        }
    }

    // Toggles the stored auto restart setting; a missing value counts as "on"
    fun changeAutoRestart(): Job {
        return viewModelScope.launch {
            getStringUseCase.invoke("AUTO_RESTART").take(1).collect {
                val old = CURRENT_AUTO_RESTART
                // Example: a stored "off" gives true and writes "on"; a stored null counts as
                // "on", gives false and writes "off".
                CURRENT_AUTO_RESTART = (it ?: "on") != "on"
                if ((it ?: "on") != "off") {
                    putStringUseCase.invoke("AUTO_RESTART", "off")
                    _changeMessage.postValue("Current AUTO_RESTART is off (from ${old})")
                } else {
                    putStringUseCase.invoke("AUTO_RESTART", "on")
                    _changeMessage.postValue("Current AUTO_RESTART is on (from ${old})")
                }
                _currAutoRestart.postValue(CURRENT_AUTO_RESTART)
            }
        }
    }

    private fun postNeedToRedirect() {
        _needToRedirect.update { true }
    }

    companion object {
        const val TAG = "MainViewModel"
        /**
         * Companion fields are shared by every instance and hold the latest value any instance has
         * read or written.
         */
        var CURRENT_SURFACE_TYPE: String = "texture_view"
        var CURRENT_AUTO_RESTART: Boolean = true
    }
}
