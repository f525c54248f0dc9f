/*
 * Shows the device setup screen: it fills the device info labels, asks for location and storage
 * permissions, and passes view model LiveData and flows to handlers on the state objects, which
 * update the view through a SetupFragmentBinder. Every observer and coroutine here is tied to
 * viewLifecycleOwner, so they start in onViewCreated and stop with the view. Two flags end the
 * screen: needToRedirect navigates to the playlist, and needToRestart restarts the process after a
 * delay. While the view lives, the back key goes to the password screen.
 */
package com.braveria.player.presentation.setup

import androidx.fragment.app.Fragment
import android.Manifest
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.jakewharton.processphoenix.ProcessPhoenix
import com.braveria.player.R
import com.braveria.player.common.ConnectivityObserver
import com.braveria.player.common.Extensions.checkSetupPermissions
import com.braveria.player.common.Extensions.createLog
import com.braveria.player.common.Extensions.findNavControllerSafely
import com.braveria.player.common.Extensions.getConnectedNetworkInfo
import com.braveria.player.common.Extensions.getInfo
import com.braveria.player.common.Extensions.getMessage
import com.braveria.player.common.Extensions.localIpAddress
import com.braveria.player.common.Extensions.macAddress
import com.braveria.player.common.viewBinding
import com.braveria.player.data.receiver.ProgramStartScheduleReceiver
import com.braveria.player.databinding.FragmentSetupBinding
import com.braveria.player.presentation.setup.binder.SetupFragmentBinder
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class SetupFragment : Hilt_SetupFragment(R.layout.fragment_setup) {

    companion object {
        const val TAG = "SetupFragment"
    }

    private val binding by viewBinding(FragmentSetupBinding::bind)
    private val viewModel: SetupViewModel by viewModels()

    /**
     * Registered in onViewCreated, which runs before the fragment is started, as
     * registerForActivityResult requires; it must be assigned before checkSetupPermissions can
     * call launch below.
     */
    private lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // One binder is built per view and handed to each observer, so all handlers update the
        // same view references.
        val setupFragmentBinder = SetupFragmentBinder.bind(binding)

        //device info view assignment
        binding.macInfoTv.text = macAddress
        binding.ipInfoTv.text = localIpAddress
        binding.versionInfoTv.text = "3.0.8 (107)"

        //register request multiple permission launcher for location and storage permissions
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) {
            // The result map is ignored: whatever was granted or denied, the network label is
            // filled once the permission dialog closes.
            binding.networkInfoTv.text = requireContext().getConnectedNetworkInfo().getInfo()
        }
        // The launcher is started only if checkSetupPermissions runs this lambda.
        requireContext().checkSetupPermissions {
            permissionLauncher.launch(
                listOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).toTypedArray()
            )
        }

        //back key handling
        addMaintainingCallback()

        //when initially fragment view created run below triggers
        observeDeviceRegisterState(setupFragmentBinder)
        observeProgramSchedulingState()
        observeCommandState()
        // Posted to the main looper, so it runs after onViewCreated returns. It acts only when the
        // current status is not Available. The observer added next also delivers the current value
        // once the view starts, so such a state can be handled twice.
        handleSetupConnectivityState(setupFragmentBinder) //for first state
        observeSetupConnectivityState(setupFragmentBinder)
    }

    /**
     * The coroutine runs in the view's lifecycleScope, so collection of needToRestart ends with the
     * view and a new view collects it once again.
     */
    private fun observeCommandState() = viewLifecycleOwner.lifecycleScope.launch {
        //observe our command state and handle the command
        viewModel.commandState.observe(viewLifecycleOwner) { commandState ->
            commandState.screenshotCommandState?.handleScreenshot(requireActivity())
            // Each command's sub-state is nullable. Only the non-null ones are handled, in this
            // order, and one emission can trigger several of them.
            commandState.updateSoftwareCommandState?.handleUpdateSoftware(requireActivity())
            commandState.reportCommandState?.handleReport(requireContext())
            commandState.logsCommandState?.handleLogs(requireContext())
            commandState.turnOnOffCommandState?.handleTurnOnOff()
        }

        // observe above returns at once, so collection starts right away. Only true values pass
        // the filter.
        viewModel.needToRestart.filter { needToRestart -> needToRestart }.collect {
            try {
                //wait a moment for showing warning message and restart the application (not on Vestel devices)
                createLog(TAG) { "App will be restart in 2 second!" }

                // The 2500 ms delay leaves time for the warning. triggerRebirth then restarts the
                // whole app process.
                Handler(Looper.getMainLooper()).postDelayed({
                    // The manufacturer is upper-cased so the match ignores case; on a matching
                    // device nothing is restarted.
                    if (Build.MANUFACTURER.uppercase() != "VESTEL") {
                        ProcessPhoenix.triggerRebirth(requireContext())
                    }
                }, 2500L)
            } catch (e: Exception) {
                // This catch covers only the logging and the posting of the task, not the delayed
                // restart, which runs later on the looper.
                createLog(TAG, isError = true) { e.getMessage() }
            }
        }
    }

    private fun observeProgramSchedulingState() {
        //observe the program start scheduling
        ProgramStartScheduleReceiver.programStartScheduleState.observe(viewLifecycleOwner) {
            createLog(TAG) { "Program scheduling will be start!" }
            // Every emission of the receiver's shared LiveData, whatever its value, sets
            // needToRedirect, which the collector below turns into navigation.
            viewModel.postNeedToRedirect()
        }
    }

    private fun observeDeviceRegisterState(setupFragmentBinder: SetupFragmentBinder) {
        viewModel.deviceRegisterState.observe(viewLifecycleOwner) { deviceRegisterState ->
            deviceRegisterState.handleDeviceRegister(requireContext(), setupFragmentBinder, viewModel)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.needToRedirect.filter { needToRedirect -> needToRedirect }.collect {
                // If no nav controller is found, nothing navigates, but the store is still
                // cleared.
                findNavControllerSafely()?.navigate(R.id.playlistFragment)

                //clear the view model state
                viewModelStore.clear()
            }
        }
    }

    private fun handleSetupConnectivityState(setupFragmentBinder: SetupFragmentBinder) {
        Handler(Looper.getMainLooper()).post {
            // When value is null, the comparison is true but the safe calls below do nothing.
            if (viewModel.connectivityState.value?.status != ConnectivityObserver.Status.Available) {
                viewModel.connectivityState.value?.handleSetupConnectivity(
                    requireContext(), setupFragmentBinder, viewModel
                )
                viewModel.connectivityState.value?.handleConnectionStatus(
                    requireContext(), setupFragmentBinder.connectionInfoIv
                )
            }
        }
    }

    private fun observeSetupConnectivityState(setupFragmentBinder: SetupFragmentBinder) {
        // Fires with the current value when the view starts and again on each change. Unlike
        // handleSetupConnectivityState, it does not skip the Available status.
        viewModel.connectivityState.observe(viewLifecycleOwner) { status ->
            status.handleSetupConnectivity(requireContext(), setupFragmentBinder, viewModel)
            status.handleConnectionStatus(requireContext(), setupFragmentBinder.connectionInfoIv)
        }
    }

    //back key opens the password fragment
    private fun addMaintainingCallback() {
        // The callback is tied to the fragment view's lifecycle. While the view lives it is always
        // enabled and takes over the back key, sending it to the password screen.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // With no nav controller, the back press is still consumed and nothing
                    // happens.
                    findNavControllerSafely()?.navigate(R.id.passwordFragment)
                }
            }
        )
    }

}
