/*
 * Turns each incoming Firebase data message into a tappable system notification and reacts to
 * token rotation. On a message, title and text are resolved through fallbacks, the tap payload is
 * packed into a MainActivity intent, and the notification is posted on the "Default" channel. On a
 * new token, the auth repository is updated only for a signed-in user, while the school repository
 * always registers it. Both repositories are injected by Hilt before these callbacks run.
 */
package com.branelor.app.application.fcm

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import app.auth.AuthRepository
import com.branelor.app.main.activity.MainActivity
import com.branelor.arviola.R
import com.facebook.stetho.inspector.elements.android.a_2
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import school.SchoolApplicationRepository

@AndroidEntryPoint
class BlackHatFirebaseMessagingService : Hilt_BlackHatFirebaseMessagingService() {

    @Inject
    lateinit var schoolApplicationRepository: SchoolApplicationRepository

    @Inject
    lateinit var authRepository: AuthRepository

    private val manager
        get() = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Only messages with a data payload are handled; a message carrying only a notification
        // block posts nothing here.
        if (remoteMessage.data.isNotEmpty()) {

            // Title order is data "title", then the notification title, then the app name, so it
            // is never null.
            val title: String = remoteMessage.data["title"] ?: run {
                remoteMessage.notification?.title ?: getString(R.string.app_name)
            }
            // Text order is data "message", then data "body", then the notification body; all
            // three may be absent, leaving null text.
            val content: String? = remoteMessage.data["message"] ?: remoteMessage.data["body"] ?: run {
                remoteMessage.notification?.body
            }

            // Absent id gives a null extra; a present value must parse as a Long.
            val tapId = remoteMessage.data["secondary_organization_id"]?.toLong()
            val tapContentId = remoteMessage.data["content"]
            val tapContentType = remoteMessage.data["content_type"]

            // CLEAR_TOP reuses a running MainActivity and drops activities above it, so the extras
            // reach the existing screen.
            val contentIntent = Intent(this, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("open_notifications_section", tapId)
                putExtra("content", tapContentId)
                putExtra("content_type", tapContentType)
            }
            // FLAG_IMMUTABLE is required from Android 12. FLAG_ONE_SHOT lets the intent fire only
            // once. Each push has its own request code, so it keeps its own extras.
            val contentPendingIntent = PendingIntent.getActivity(
                this, System.currentTimeMillis().toInt(), contentIntent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            )
            val nManager = manager
            // Notification channels exist only from API 26 (O), so the channel is created only
            // there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                a_2.C()
                nManager.createNotificationChannel(a_2.d())
            }

            val builder =
                NotificationCompat.Builder(this, "Default").apply {
                    setPriority(NotificationCompat.PRIORITY_DEFAULT)
                }
            builder.setSmallIcon(R.drawable.ic_push_notification)
            builder.setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.ic_push_notification))
            builder.setContentTitle(title)
            builder.setContentText(content)
            builder.setAutoCancel(true)
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            builder.setContentIntent(contentPendingIntent)
            // BigTextStyle shows the full text when expanded; the content text alone is cut to one
            // line.
            builder.setStyle(NotificationCompat.BigTextStyle().bigText(content))
            // The id is the current millis truncated to Int, so pushes at different times show
            // side by side instead of replacing each other.
            nManager.notify(System.currentTimeMillis().toInt(), builder.build())
        }
    }

    override fun onNewToken(newFCMToken: String) {
        with(authRepository) {
            // Only a state whose data is exactly true counts; false or null skips the update.
            if (authState.value.data == true) {
                updateToken(token.value, newFCMToken)
            }
        }

        // Runs on the repository's own scope with IO, so the call is not tied to this service's
        // short callback.
        schoolApplicationRepository.scope.launch(Dispatchers.IO) {
            schoolApplicationRepository.registerToken(newFCMToken)
        }
    }
}
