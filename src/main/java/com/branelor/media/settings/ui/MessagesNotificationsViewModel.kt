/*
 * Holds whether chat e-mails are on, starting from the stored notification settings.
 */
package com.branelor.media.settings.ui

import app.auth.AuthRepository
import app.common.base.NavigationViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

@HiltViewModel
class MessagesNotificationsViewModel @Inject constructor(
    @JvmField val authRepository: AuthRepository
) : NavigationViewModel() {


    val mutableChatEmailEnabled = MutableStateFlow(false)

    init {

        // Same single snapshot rule as for announcements, but matching "rooms-chat"; with no match
        // it stays false.
        mutableChatEmailEnabled.value =
            authRepository.notificationSettings.value.any {
                it.userNotificationConnectorId == "rooms-chat" &&
                        it.medium == "email" &&
                        it.alertedUserAtStartTime
            }
    }


}
