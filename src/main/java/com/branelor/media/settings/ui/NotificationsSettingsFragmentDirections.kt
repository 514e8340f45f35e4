/*
 * Builds the navigation actions from the notification settings to its two e-mail screens. Each one
 * is an argument-free NavDirections for the nav graph action it names.
 */
package com.branelor.media.settings.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.branelor.arviola.R

/** Where the notification settings lead: each e-mail setting's screen. */
object NotificationsSettingsFragmentDirections {
    fun actionNotificationsSettingsFragmentToAnnouncementNotificationsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_notificationsSettingsFragment_to_announcementNotificationsFragment)

    fun actionNotificationsSettingsFragmentToMessageNotificationsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_notificationsSettingsFragment_to_messageNotificationsFragment)
}
