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
    private val viewModel: AnnouncementsNotificationsViewModel by viewModels()
    override val baseViewModel: NavigationViewModel
        get() = viewModel

    override fun setUpViews() {
        // The toolbar's navigation icon follows the activity's own back handling.
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        // Each toggle copies the switch state into the view model flow, including programmatic
        // changes.
        binding.announcementViaEmailSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.mutableEmailEnabled.value = isChecked
        }
    }


    override fun bindViewModel() {
        binding.announcementNotificationsViewModel = viewModel
    }
}
