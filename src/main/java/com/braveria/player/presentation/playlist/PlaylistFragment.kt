/*
 * Runs the fullscreen playlist screen. On creation it asks the view model for settings and a
 * command listener, then registers observers for program, warning, download, command and schedule
 * state. Each observer passes its state to a handler together with the shared FoldersAdapter, the
 * RecyclerView or the view model. Warning and end-of-schedule states hide the list and cancel the
 * program handler's pending callbacks, while start-of-schedule reloads the program. Back presses
 * open a password screen, and a restart request relaunches the app after a delay.
 */
package com.braveria.player.presentation.playlist

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.jakewharton.processphoenix.ProcessPhoenix
import com.braveria.player.R
import com.braveria.player.common.Extensions
import com.braveria.player.common.Extensions.createLog
import com.braveria.player.common.Extensions.findNavControllerSafely
import com.braveria.player.common.Extensions.getMessage
import com.braveria.player.common.Extensions.makeGone
import com.braveria.player.common.Extensions.makeVisible
import com.braveria.player.common.Extensions.showToastWhenDebug
import com.braveria.player.common.FullscreenFragment
import com.braveria.player.common.Toastie
import com.braveria.player.common.state.DownloadProgressStateRetriever
import com.braveria.player.common.viewBinding
import com.braveria.player.data.receiver.ProgramEndScheduleReceiver
import com.braveria.player.data.receiver.ProgramStartScheduleReceiver
import com.braveria.player.databinding.FragmentPlaylistBinding
import com.braveria.player.presentation.MainActivity
import com.braveria.player.presentation.playlist.adapter.FoldersAdapter
import com.braveria.player.presentation.playlist.state.ProgramState
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

@AndroidEntryPoint(FullscreenFragment::class)
class PlaylistFragment: Hilt_PlaylistFragment(R.layout.fragment_playlist) {

    // DATA BINDING - INIT
    private val binding by viewBinding(FragmentPlaylistBinding::bind)

    // ANDROID'S & JETPACK's & LIBRARIES - INIT
    val viewModel: PlaylistViewModel by viewModels()

    /**
     * Shared by the program, download, scheduling and command observers; reading it before it is
     * assigned throws.
     */
    lateinit var currentAdapter: FoldersAdapter

    override fun onFullscreenCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.getConfigurationSettings()
        viewModel.createCommandListener()
        observeProgramState()
        observeCommandsState()
        addMaintainingCallback()
        observeProgramSchedulingState()

        // Two rows laid out side by side that scroll horizontally.
        val layoutManager = StaggeredGridLayoutManager(
            2,
            StaggeredGridLayoutManager.HORIZONTAL
        )

        // The trailing lambda is empty, so the adapter's callback does nothing here.
        currentAdapter = FoldersAdapter(
            viewLifecycleOwner, viewModel
        ){

        }

        // GENERAL VALUES - INIT
        PlaylistViewModel.displaySizeMap = Extensions.loadDisplaySizeMap(requireContext()).toMutableMap().withDefault { 0 }
        // The day of the stored counts, so that prepareItems clears them on another day.
        PlaylistViewModel.previousDate = requireContext().getSharedPreferences("display", Context.MODE_PRIVATE).getString("date", PlaylistViewModel.previousDate)

        binding.foldersRv.adapter = currentAdapter
        binding.foldersRv.layoutManager = layoutManager
        binding.foldersRv.stopScroll()
    }

    // HANDLE COMMAND'S STATE - INIT
    private fun observeCommandsState() {
        // Each non-null command field is handled, so one emission can trigger several commands,
        // run in the order below.
        viewModel.commandState.observe(this.viewLifecycleOwner) { commandState ->
            commandState.screenshotCommandState?.handleScreenshot(requireActivity())
            commandState.updateSoftwareCommandState?.handleUpdateSoftware(requireActivity())
            commandState.reportCommandState?.handleReport(requireContext())
            commandState.updateSettingsCommandState?.handleSettings(activity as? MainActivity, viewModel)
            // Needs the adapter, so turning the screen on or off can act on the shown folders.
            commandState.turnOnOffCommandState?.handleTurnOnOff(viewModel = viewModel, adapter = currentAdapter)
            commandState.logsCommandState?.handleLogs(requireContext())
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Only true values pass the filter, so a reset to false does not trigger a restart.
            viewModel.needToRestart.filter { it }.collect {
                try {
                    createLog(TAG) {
                        "App will be restart in 2 second!"
                    }
                    // The restart is posted to the main looper and runs 2500 ms later.
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({
                        val deviceManufacturer = Build.MANUFACTURER.uppercase(Locale.ROOT)
                        // The manufacturer is upper-cased with the root locale before the compare.
                        // One manufacturer restarts through restartApp, and all others restart
                        // through ProcessPhoenix.
                        if (deviceManufacturer != "VESTEL") {
                            ProcessPhoenix.triggerRebirth(requireContext())
                        } else {
                            restartApp(requireContext())
                        }
                    }, 2500)
                } catch (e: Exception) {
                    createLog(TAG, isError = true) { e.getMessage() }
                }
            }
        }
    }

    // HANDLE SCHEDULING STATE - INIT
    private fun observeProgramSchedulingState() {
        // Only false values count as a program start; the list is reloaded through
        // getProgram(true).
        ProgramStartScheduleReceiver.programStartScheduleState.observe(viewLifecycleOwner) {
            if (!it) {
                createLog(TAG, false, true) { "Program started." }
                binding.scheduleWarningTv.makeGone()
                binding.logoIv.makeGone()
                viewModel.getProgram(true)
            }
        }

        // Only true values end the program.
        ProgramEndScheduleReceiver.programEndScheduleState.observe(viewLifecycleOwner) {
            if (it) {
                createLog(TAG, false, true) { "Program Ended." }
                binding.scheduleWarningTv.makeVisible()
                binding.logoIv.makeVisible()
                // Passing null removes every pending callback and message on the program's
                // handler, which stops further scheduled steps. If there is no state or handler,
                // nothing is removed.
                viewModel.programState.value?.handler?.removeCallbacksAndMessages(null)
                // Clearing the list leaves only the warning and logo visible.
                currentAdapter.submitList(null) {}
            }
        }
    }

    /**
     * Returns the job that forwards socket messages.
     */
    private fun observeProgramState(): Job {
        // One Toastie instance is shared by the program and download handlers.
        val toastie = Toastie(requireActivity())

        viewModel.programState.observe(
            viewLifecycleOwner
        ) { programState ->
            if (DownloadProgressStateRetriever.isDownload == false) {
                programState.handleNextFolder(viewModel, toastie, currentAdapter, binding.foldersRv, viewLifecycleOwner)
            }
            // Shows the index as one-based, for example index 0 shows "scene -> 1".
            showToastWhenDebug(requireContext()) { "scene -> ${programState.currentIx?.plus(1)}" }
        }

        viewModel.warningState.observe(
            viewLifecycleOwner
        ) { isEmpty ->
            if (isEmpty) {
                binding.scheduleWarningTv.makeGone()
                binding.logoIv.makeGone()
            } else {
                binding.scheduleWarningTv.makeVisible()
                binding.logoIv.makeVisible()
                viewModel.programState.value?.handler?.removeCallbacksAndMessages(null)
                currentAdapter.submitList(null) {}
            }
        }

        viewModel.downloadState.observe(
            viewLifecycleOwner
        ) { downloadState ->
            downloadState.handleProgress(toastie, currentAdapter = currentAdapter, viewModel = viewModel)
        }

        // OBSERVE SOCKET RESPONSE
        return viewLifecycleOwner.lifecycleScope.launch {
            // Each socket message is re-emitted into the shared ProgramState flow. collectLatest
            // cancels an emit that is still suspended when a newer message arrives.
            viewModel.socketMessage.collectLatest { message ->
                ProgramState.mSocketMessageState.emit(message)
            }
        }
    }

    private fun addMaintainingCallback() {
        val maintainingCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // If no nav controller is found, the press is consumed and nothing happens.
                findNavControllerSafely()?.navigate(R.id.passwordFragment)
            }
        }
        // Registered against the fragment view as lifecycle owner, so the callback is removed with
        // the view and a recreated view adds the only one.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            maintainingCallback
        )
    }

    /**
     * Starts the app's launch intent in a new task, then exits the current process with status 0.
     */
    fun restartApp(context: Context) {
        val packageManager = context.packageManager
        val intent = packageManager.getLaunchIntentForPackage(context.packageName)
        intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        Runtime.getRuntime().exit(0)
    }

    companion object {
        const val TAG = "PlaylistFragment"
        var IS_MASTER: Boolean? = null
    }
}
