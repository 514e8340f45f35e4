package com.branelor.media.settings.ui

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import base.BaseFragment
import app.common.base.NavigationViewModel
import com.branelor.arviola.R
import dagger.hilt.android.AndroidEntryPoint
import events.EventObserver
import kotlinx.coroutines.launch
import app.settings.ui.fragmentStarted
import app.settings.ui.notificationsSettingsCollector
import app.settings.ui.NotificationsClickListener
import app.settings.ui.NotificationsSettingsLambda
import app.settings.ui.PermissionResultHandler
import app.settings.ui.showGroupsDialog
import app.classwork.actions.FunctionObserver
import androidx.core.app.NotificationManagerCompat
import permissions.PermissionsManager
import settingsbinding.FragmentNotificationsSettingsBinding

@AndroidEntryPoint
class NotificationsSettingsFragment :
    BaseFragment<FragmentNotificationsSettingsBinding>() {

    override val layoutId = R.layout.notifications_settings_fragment
    val viewModel: NotificationsViewModel by viewModels()
    override val baseViewModel: NavigationViewModel get() = viewModel
    var dialogHelper = PermissionsManager()

    /** [dialogHelper], under the name the notifications click listener reads it by. */
    val permissionsManager: PermissionsManager get() = dialogHelper

    /**
     * Both launchers are registered as properties because the Activity Result API requires
     * registration before the fragment starts.
     */
    val settingsResultLauncher = registerForActivityResult(
        StartActivityForResult()
    ) {
        // check for notifications permission when returning from settings
        viewModel.deviceRegistrationManager.checkDeviceNotificationPermission()
        PermissionResultHandler(this, 1).onActivityResult(it)
    }
        
    val permissionRequestLauncher = registerForActivityResult(
        RequestPermission()
    ) {
        // re-check for notifications permission after the permission request
        viewModel.deviceRegistrationManager.checkDeviceNotificationPermission()
        PermissionResultHandler(this, 0).onActivityResult(it)
    }

    override fun setUpViews() {
        binding.viewModel = viewModel
        viewModel.deviceRegistrationManager.areNotificationsEnabled = { NotificationManagerCompat.from(requireContext()).areNotificationsEnabled() }
        // The groups row asks for the notifications permission first; the time-zone row opens the list.
        binding.selectGroups.setOnClickListener(NotificationsClickListener(this, 1))
        binding.selectTimezone.setOnClickListener(NotificationsClickListener(this, 2))
        viewModel.selectedGroups.observe(viewLifecycleOwner, FunctionObserver(18, NotificationsSettingsLambda(this, 1)))
        viewModel.organizationState.observe(viewLifecycleOwner, FunctionObserver(18, NotificationsSettingsLambda(this, 0)))
        // Observed so that it follows the schools: the subscriptions the groups sheet saves name its school.
        viewModel.selectedSchoolId.observe(viewLifecycleOwner) {}
        viewLifecycleOwner.lifecycleScope.launch { viewModel.searchQueryState.collect { binding.timezoneText.text = it } }
        // Each navEvent navigates to announcements settings once, not again when the view comes back.
        viewModel.navEvent.observe(viewLifecycleOwner, EventObserver {
            navByDirections(
                NotificationsSettingsFragmentDirections.actionNotificationsSettingsFragmentToAnnouncementNotificationsFragment()
            )
        })
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        // Each navMessagesEvent navigates to message settings once.
        viewModel.navMessagesEvent.observe(viewLifecycleOwner, EventObserver {
            navByDirections(
                NotificationsSettingsFragmentDirections.actionNotificationsSettingsFragmentToMessageNotificationsFragment()
            )
        })
        // Row clicks reach the view model tagged with their row kind.
        binding.notificationAnnouncementSettingsItem.setOnClickListener {
            viewModel.onNotificationRowItemClick(
                NotificationRowItem.ANNOUNCEMENTS
            )
        }
        binding.notificationMessageSettingsItem.setOnClickListener {
            viewModel.onNotificationRowItemClick(
                NotificationRowItem.MESSAGES
            )
        }
        // Observed with the fragment, not the view lifecycle, as owner.
        viewModel.event.observe(this) { }
        // These collectors live in the view's lifecycleScope, so they run until the view
        // is destroyed.
        // The e-mail rows show what the server holds, and hide where e-mail settings don't apply.
        viewLifecycleOwner.lifecycleScope.launch { fragmentStarted(this@NotificationsSettingsFragment) }
        viewLifecycleOwner.lifecycleScope.launch { notificationsSettingsCollector(this@NotificationsSettingsFragment) }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.requestPermissionEvent.collect {
                permissionRequestLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.openSettingsEvent.collect {
                // Opens this app's system details page. The permission check runs again on return.
                settingsResultLauncher.launch(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .setData(Uri.fromParts("package", requireContext().packageName, null))
                )
            }
        }
    }

    /**
     * Notifications are allowed (already, or just now): the device's answer is recorded and the
     * user goes on to choose the groups to be notified of.
     */
    fun enableNotifications() {
        viewModel.deviceRegistrationManager.checkDeviceNotificationPermission()
        lifecycleScope.launch { showGroupsDialog(this@NotificationsSettingsFragment) }
    }

    /** requireContext(), under the name the notification-settings lambda calls. */
    fun a0() = requireContext()

    override fun bindViewModel() {
        // Re-assigns the already bound view model so the binding rebinds.
        binding.viewModel = binding.viewModel
    }

    /**
     * dialogHelper must be assigned before this runs. An unset lateinit throws on first use.
     */
    fun observeUiEvents() {
        lifecycleScope.launch {
            viewModel.uiEvent.collect {
                dialogHelper.showPermissionDialog(requireActivity())
            }
        }
    }

    companion object {
        /** The screen's binding, for its Java collectors. */
        @JvmStatic
        fun getBinding(fragment: NotificationsSettingsFragment) = fragment.binding
    }
}
