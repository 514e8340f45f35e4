package com.branelor.media.notifications.ui

/** What the fragment component offers [NotificationsFragment] (it injects nothing into it). */
interface NotificationsFragmentInjector
