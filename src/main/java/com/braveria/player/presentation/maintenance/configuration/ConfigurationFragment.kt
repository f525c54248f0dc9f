/*
 * Shows a settings form for an MQTT broker and a resource URL, lets the user test each endpoint,
 * then validates, saves and restarts the app. Saved values flow in from the view model's
 * configurationState observer, which fills the five fields. The save button reads them back, trims
 * them, and stores them as a ConfigurationState through setConfiguration. Both test buttons run
 * their network work on the IO dispatcher and switch to the main thread before changing view
 * visibility. The fragment holds one MQTT client that each new test replaces, and a companion flag
 * that follows the focus of the five fields.
 */
package com.braveria.player.presentation.maintenance.configuration

import androidx.fragment.app.Fragment
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.jakewharton.processphoenix.ProcessPhoenix
import com.braveria.player.R
import com.braveria.player.common.Extensions
import com.braveria.player.common.state.ConfigurationState
import com.braveria.player.common.viewBinding
import com.braveria.player.databinding.FragmentConfigurationBinding
import dagger.hilt.android.AndroidEntryPoint
import info.mqtt.android.service.MqttAndroidClient
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttConnectOptions

/**
 * Hilt generates Hilt_ConfigurationFragment as the superclass, and this class passes the layout id
 * to it.
 */
@AndroidEntryPoint(Fragment::class)
class ConfigurationFragment : Hilt_ConfigurationFragment(R.layout.fragment_configuration) {


    private val binding by viewBinding(FragmentConfigurationBinding::bind)
    private val viewModel: ConfigurationViewModel by viewModels()
    /**
     * This is assigned only inside the MQTT test handler, so it stays uninitialized until the
     * first test.
     */
    private lateinit var mqttClient: MqttAndroidClient

    companion object {
        /**
         * Each of the five fields' focus listeners sets this to hasFocus. As a companion member it
         * is one shared value for every instance of this fragment.
         */
        var isFieldFocused = false
    }

    /**
     * This also runs after onViewCreated, so the resource URL field gets focus again every time
     * the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        binding.resourceUrlEdittext.requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {

            resourceUrlEdittext.requestFocus()

            // Returning false leaves the touch unconsumed, so the scroll view still scrolls after
            // the keyboard is hidden.
            binding.scrollView.setOnTouchListener { _, _ ->
                hideKeyboard()
                false
            }

            // The options are built from the username and password fields. The broker address
            // comes from the URL field alone; the port field is not read here.
            binding.mqttTestButton.setOnClickListener {
                Extensions.makeVisible(binding.progressMqtt)
                val mqttConnectOptions = MqttConnectOptions()
                mqttConnectOptions.userName = binding.mqttUsernameEdittext.text.toString()
                mqttConnectOptions.password =
                    binding.mqttPasswordEdittext.text.toString().toCharArray()
                // A clean session tells the broker to keep no session state from earlier
                // connections of this client id.
                mqttConnectOptions.isCleanSession = true
                lifecycleScope.launch(Dispatchers.IO) {
                    try {
                        // On the first test nothing exists to disconnect, which is why this check
                        // is needed before the call.
                        if (::mqttClient.isInitialized) {
                            mqttClient.disconnect()
                        }
                        // A random UUID suffix gives every test connection a distinct client id,
                        // such as "client_" followed by a new UUID.
                        val clientId = "client_${UUID.randomUUID()}"
                        mqttClient =
                            MqttAndroidClient(
                                requireContext(),
                                binding.mqttUrlEdittext.text.toString(),
                                clientId
                            )

                        // The connect call is asynchronous, and the outcome arrives through the
                        // listener below. Each callback posts to the main thread before changing
                        // views.
                        mqttClient.connect(
                            mqttConnectOptions,
                            null,
                            object : IMqttActionListener {
                                override fun onSuccess(asyncActionToken: IMqttToken?) {
                                    lifecycleScope.launch(Dispatchers.Main) {
                                        Extensions.makeGone(binding.progressMqtt)
                                        Extensions.makeGone(binding.mqttErrorUrlResultText)
                                        Extensions.makeVisible(binding.mqttSuccessUrlResultText)
                                    }
                                }

                                override fun onFailure(
                                    asyncActionToken: IMqttToken?,
                                    exception: Throwable?
                                ) {
                                    lifecycleScope.launch(Dispatchers.Main) {
                                        Extensions.makeGone(binding.progressMqtt)
                                        Extensions.makeGone(binding.mqttSuccessUrlResultText)
                                        Extensions.makeVisible(binding.mqttErrorUrlResultText)
                                    }
                                }
                            }
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        lifecycleScope.launch(Dispatchers.Main) {
                            Extensions.makeGone(binding.progressMqtt)
                            Extensions.makeGone(binding.mqttSuccessUrlResultText)
                            Extensions.makeVisible(binding.mqttErrorUrlResultText)
                        }
                    }
                }
            }

            binding.resourceUrlTestButton.setOnClickListener {
                Extensions.makeVisible(binding.progressResource)
                // isValidURL blocks on the network, so it runs on IO, and withContext returns to
                // the main thread to update the views.
                lifecycleScope.launch(Dispatchers.IO) {
                    val isUrlWorking = isValidURL(binding.resourceUrlEdittext.text.toString())
                    withContext(Dispatchers.Main) {
                        if (isUrlWorking) {
                            // URL is working for resource
                            Extensions.makeGone(binding.progressResource)
                            Extensions.makeGone(binding.resourceErrorUrlResultText)
                            Extensions.makeVisible(binding.resourceSuccessUrlResultText)
                        } else {
                            // URL is not working for resource
                            Extensions.makeGone(binding.progressResource)
                            Extensions.makeGone(binding.resourceSuccessUrlResultText)
                            Extensions.makeVisible(binding.resourceErrorUrlResultText)
                        }
                    }
                }
            }

            // Every emitted state overwrites all five fields, including any text the user has
            // typed that was not saved.
            viewModel.configurationState.observe(viewLifecycleOwner) { state ->
                binding.mqttUrlEdittext.setText(state.mqttUrl)
                binding.resourceUrlEdittext.setText(state.resourceUrl)
                binding.mqttPortEdittext.setText(state.mqttPort)
                binding.mqttUsernameEdittext.setText(state.mqttUsername)
                binding.mqttPasswordEdittext.setText(state.mqttPassWord)
            }

            // Each field is checked separately instead of stopping at the first empty one, so
            // every empty field gets its error message in one click.
            binding.saveConfiguration.setOnClickListener {
                with(binding) {
                    // Values are trimmed before the check, so a field holding only spaces counts
                    // as empty, and "  user " is saved as "user".
                    val mqttUsername = mqttUsernameEdittext.text.toString().trim()
                    val mqttPassword = mqttPasswordEdittext.text.toString().trim()
                    val mqttUrl = mqttUrlEdittext.text.toString().trim()
                    val resourceUrl = resourceUrlEdittext.text.toString().trim()
                    val mqttPort = mqttPortEdittext.text.toString().trim()
                    var areFieldsFilled = true

                    if (mqttUsername.isEmpty()){
                        binding.mqttUsernameEdittext.error = "Username required"
                        areFieldsFilled = false
                    }

                    if (mqttPassword.isEmpty()){
                        binding.mqttPasswordEdittext.error = "Password is required"
                        areFieldsFilled = false
                    }
                    if (mqttUrl.isEmpty()) {
                        binding.mqttUrlEdittext.error = "URL required"
                        areFieldsFilled = false
                    }
                    if (mqttPort.isEmpty()) {
                        binding.mqttPortEdittext.error = "Port required"
                        areFieldsFilled = false
                    }
                    // An empty resource URL marks that field but does not clear areFieldsFilled. The
                    // else-if still blocks saving, so all five fields must be non-empty before the
                    // configuration is stored.
                    if (resourceUrl.isEmpty()) {
                        binding.resourceUrlEdittext.error = "URL required"
                    } else if (areFieldsFilled) {

                        // The arguments are positional, so their order must match
                        // ConfigurationState's parameter order or values would land in the wrong
                        // fields.
                        viewModel.setConfiguration(
                            ConfigurationState(
                                resourceUrl,
                                mqttUrl,
                                mqttPort,
                                mqttUsername,
                                mqttPassword
                            )
                        )

                        Toast.makeText(requireContext(), "Restarting ...", Toast.LENGTH_SHORT).show()
                        binding.saveConfiguration.text = getString(R.string.saved_info_text)
                        // The restart is delayed 3000 ms so the toast and the saved label can be
                        // seen first. The callback calls requireContext(), which Hilt's fragment
                        // still answers when the fragment is detached within that window.
                        Handler(Looper.getMainLooper()).postDelayed({
                            // Upper-casing makes the comparison ignore case, so a manufacturer of
                            // "Vestel" also matches "VESTEL".
                            val manufacturer = Build.MANUFACTURER.uppercase()
                            if (manufacturer == "VESTEL") {
                                // Vestel devices are not restarted
                            } else {
                                // ProcessPhoenix restarts the app's process, so the app starts
                                // again from scratch after saving.
                                ProcessPhoenix.triggerRebirth(requireContext())
                            }
                        }, 3000)
                    }

                }
            }


            // The same listener is attached to all five fields, so isFieldFocused is true while
            // any one of them has focus.
            listOf(
                mqttUsernameEdittext,
                mqttPasswordEdittext,
                mqttUrlEdittext,
                resourceUrlEdittext,
                mqttPortEdittext
            ).forEach { editText ->
                editText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    isFieldFocused = hasFocus
                }
            }
        }
    }


    private fun hideKeyboard() {
        val imm =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // When nothing has focus, a new View stands in, so the token lookup does not fail on a
        // null currentFocus.
        imm.hideSoftInputFromWindow((requireActivity().currentFocus ?: View(requireActivity())).windowToken, 0)
    }

    /**
     * This makes a blocking HEAD request, which fetches only the status line and headers, not the
     * body. It must run off the main thread, and the two 5000 ms timeouts cap the wait at about
     * ten seconds.
     */
    private fun isValidURL(url: String): Boolean {
        return try {
            val urlObj = URL(url)
            // A URL with a non-HTTP scheme, such as ftp, fails this cast, and the catch below
            // turns that into false.
            val connection = urlObj.openConnection() as HttpURLConnection
            connection.requestMethod = "HEAD"
            connection.connectTimeout = 5000
            connection.readTimeout = 5000
            // Reading responseCode is what actually connects and sends the request. For example, a
            // 200 or a 301 yields true.
            val responseCode = connection.responseCode
            connection.disconnect()
            // Any error response (400 and above, e.g. 401, 404 or 500) counts as failure.
            // Unreachable hosts, malformed URLs and timeouts throw and yield false.
            responseCode < HttpURLConnection.HTTP_BAD_REQUEST
        } catch (e: Exception) {
            false
        }
    }
}
