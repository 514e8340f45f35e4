/*
 * Shows the message notification settings and binds them to MessagesNotificationsViewModel. The
 * toolbar acts as back, and the e-mail switch feeds both the view model and the shared listener.
 */
package com.branelor.media.settings.ui

import androidx.fragment.app.viewModels
import base.BaseFragment
import app.common.base.NavigationViewModel
import com.branelor.arviola.R
import dagger.hilt.android.AndroidEntryPoint
import settingsbinding.FragmentMessagesNotificationsBinding

@AndroidEntryPoint
class MessagesNotificationsFragment :
    BaseFragment<FragmentMessagesNotificationsBinding>() {

    override val layoutId = R.layout.messages_notifications_fragment
    /**
     * Public, so other code can reach the same instance the layout binds to.
     */
    val viewModel: MessagesNotificationsViewModel by viewModels()
    override val baseViewModel: NavigationViewModel get() = viewModel

    override fun setUpViews() {
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        // Each toggle copies the switch state into the view model flow and saves it on the server,
        // including programmatic changes.
        binding.messageViaEmailSwitch.setOnCheckedChangeListener { button, isChecked ->
                viewModel.mutableChatEmailEnabled.value = isChecked
            // Passes 1, where the announcements screen passes 0 to the same listener.
            app.settings.ui.CheckedChangeListener(1, this).onCheckedChanged(button, isChecked)
        }
    }

    override fun bindViewModel() {
        // Gives layout expressions the view model, including its chat e-mail flow.
        binding.messageNotificationsViewModel = viewModel
    }
}
