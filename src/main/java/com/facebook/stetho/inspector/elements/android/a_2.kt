package com.facebook.stetho.inspector.elements.android

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

/** Builds the notification channel that pushed messages are posted to. */
object a_2 {
    /** The "Default" channel, at default importance, that the push notifications name. */
    @RequiresApi(Build.VERSION_CODES.O)
    fun d(): NotificationChannel =
        NotificationChannel("Default", "Default", NotificationManager.IMPORTANCE_DEFAULT)

    /** Called before the channel is made; the "Default" channel needs nothing prepared. */
    fun C() = Unit
}
