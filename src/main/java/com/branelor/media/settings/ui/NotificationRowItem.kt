package com.branelor.media.settings.ui

/** The rows of the notification settings that open a screen of their own: the e-mail settings of announcements and of messages. */
enum class NotificationRowItem {
    ANNOUNCEMENTS,
    MESSAGES,
}
