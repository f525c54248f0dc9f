/*
 * Checks a typed maintenance password against a stored setting before the maintenance screen
 * opens. On submit, the entered text is read right away and compared in a coroutine tied to the
 * view's lifecycle with the first value of the stored setting. A match removes this screen and
 * navigates to maintenance. A mismatch shows the wrong-password label. Back presses only pop this
 * screen.
 */
package com.braveria.player.presentation.maintenance.password

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.braveria.player.R
import com.braveria.player.common.Constants
import com.braveria.player.common.Extensions.findNavControllerSafely
import com.braveria.player.common.Extensions.makeGone
import com.braveria.player.common.Extensions.makeVisible
import com.braveria.player.common.viewBinding
import com.braveria.player.databinding.FragmentPasswordBinding
import com.braveria.player.domain.usecase.local.datastore.GetStringUseCase
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class PasswordFragment : Hilt_PasswordFragment(R.layout.fragment_password) {

    private val binding by viewBinding(FragmentPasswordBinding::bind)

    @Inject
    lateinit var getStringUseCase: GetStringUseCase

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.etPassword.requestFocus()
        binding.btSubmitPassword.setOnClickListener {
            // The text is captured when the button is clicked, before the coroutine runs, and is
            // compared exactly, with no trimming or case folding.
            val password = binding.etPassword.text.toString()
            // The stored password setting, or the built-in default while none is stored
            viewLifecycleOwner.lifecycleScope.launch {
                if (password == (getStringUseCase(Constants.MAINTENANCE_PASSWORD_KEY).first() ?: Constants.MAINTENANCE_PASSWORD_DEFAULT)) {
                    // Popping first removes this screen, so it does not stay on the back stack
                    // beneath the maintenance screen.
                    findNavControllerSafely()?.popBackStack()
                    findNavControllerSafely()?.navigate(R.id.maintenanceFragment)
                    makeGone(binding.tvWrongPassword)
                } else
                    makeVisible(binding.tvWrongPassword)
            }
        }


        // Tied to the view lifecycle, so the callback goes away with the view. Because it is
        // enabled, it intercepts every back press while the view exists.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    findNavControllerSafely()?.popBackStack()
                }
            }
        )
    }
}
