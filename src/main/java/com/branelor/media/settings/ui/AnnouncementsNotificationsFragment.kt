/*
 * Shows the announcement notification settings, bound to AnnouncementsNotificationsViewModel. The
 * e-mail switch pushes each change into the view model's flow and then into the shared
 * checked-change listener.
 */
package com.branelor.media.settings.ui

import androidx.fragment.app.viewModels
import base.BaseFragment
import app.common.base.NavigationViewModel
import com.branelor.arviola.R
import dagger.hilt.android.AndroidEntryPoint
import settingsbinding.FragmentAnnouncementsNotificationsBinding

@AndroidEntryPoint
class AnnouncementsNotificationsFragment :
    BaseFragment<FragmentAnnouncementsNotificationsBinding>() {

    override val layoutId = R.layout.announcements_notifications_fragment
    /**
     * Public, so other code can reach the same instance the layout binds to.
     */
    val viewModel: AnnouncementsNotificationsViewModel by viewModels()
    override val baseViewModel: NavigationViewModel
        get() = viewModel

    override fun setUpViews() {
        binding.toolbar.setNavigationOnClickListener {
            // The toolbar's navigation icon behaves like the system back button.
            requireActivity().onBackPressed()
        }

        // Each toggle copies the switch state into the view model flow and saves it on the server,
        // including programmatic changes.
        binding.announcementViaEmailSwitch.setOnCheckedChangeListener { button, isChecked ->
            viewModel.mutableEmailEnabled.value = isChecked
            // This screen passes 0 to CheckedChangeListener, while the messages screen passes 1.
            app.settings.ui.CheckedChangeListener(0, this).onCheckedChanged(button, isChecked)
        }
    }


    override fun bindViewModel() {
        binding.announcementNotificationsViewModel = viewModel
    }
}
