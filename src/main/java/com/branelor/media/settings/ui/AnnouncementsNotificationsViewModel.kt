/*
 * Holds whether announcement e-mails are on, as a flow the announcement settings screen writes to
 * and exposes read-only.
 */
package com.branelor.media.settings.ui

import app.auth.AuthRepository
import app.common.base.NavigationViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class AnnouncementsNotificationsViewModel @Inject constructor(
    val authRepository: AuthRepository
) : NavigationViewModel() {



    val mutableEmailEnabled = MutableStateFlow(false)
    val emailEnabled: StateFlow<Boolean> get() = mutableEmailEnabled



    init {
        // A single snapshot read in init: true only if some setting matches all three conditions.
        // For example, "rooms-announcements" with "email" and the start-time flag set gives true,
        // and an empty list gives false.
        mutableEmailEnabled.value =
            authRepository.notificationSettings.value.any {
                it.userNotificationConnectorId == "rooms-announcements" &&
                        it.medium == "email" &&
                        it.alertedUserAtStartTime
            }
    }

}
