package compat

import android.content.Context

/** AndroidX's NotificationManagerCompat for [context], built with a constructor as the code does. */
class NotificationManagerCompat(context: Context) {
    private val manager = androidx.core.app.NotificationManagerCompat.from(context)

    /** Whether the user lets the app post notifications. */
    fun areNotificationsEnabled(): Boolean = manager.areNotificationsEnabled()
}
