package com.braveria.player.presentation.maintenance.password

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.braveria.player.R
import com.braveria.player.common.Constants
import com.braveria.player.common.Extensions.findNavControllerSafely
import com.braveria.player.common.Extensions.makeGone
import com.braveria.player.common.Extensions.makeVisible
import com.braveria.player.common.viewBinding
import com.braveria.player.databinding.FragmentPasswordBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class PasswordFragment : Hilt_PasswordFragment(R.layout.fragment_password) {

    private val binding by viewBinding(FragmentPasswordBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.etPassword.requestFocus()
        binding.btSubmitPassword.setOnClickListener {
            val password = binding.etPassword.text.toString()
            if (password == Constants.MAINTENANCE_PASSWORD) {
                findNavControllerSafely()?.popBackStack()
                findNavControllerSafely()?.navigate(R.id.maintenanceFragment)
                makeGone(binding.tvWrongPassword)
            } else
                makeVisible(binding.tvWrongPassword)
        }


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
