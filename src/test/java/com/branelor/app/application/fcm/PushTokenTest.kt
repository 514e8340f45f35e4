package com.branelor.app.application.fcm

import app.rooms.RoomsStub
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import android.app.Notification
import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import stubs.AuthRoutes

/** Jobs 32.1 and 32.2: a push is shown and opens its target; a refreshed token is recorded only while signed in. */
@RunWith(RobolectricTestRunner::class)
class PushTokenTest {
    private val stub = RoomsStub()

    @After
    fun tearDown() = stub.shutdown()

    @Test
    fun refreshedTokenIsRecordedWhileSignedIn() = runBlocking {
        val devices = stub.server.areas.filterIsInstance<AuthRoutes>().first().devices
        stub.auth.updateToken(stub.auth.token.value, "fcm-1").join()
        assertEquals(setOf("fcm-1"), devices[10])
        stub.auth.logout()
        stub.auth.updateToken(stub.auth.token.value, "fcm-2").join()
        assertEquals(setOf("fcm-1"), devices[10])
    }

    @Test
    fun aReceivedPushIsShownAndOpensItsOrganizationsNotifications() {
        val service = Robolectric.buildService(BlackHatFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("arviola").addData("title", "Snow day")
            .addData("message", "School is closed today.").addData("secondary_organization_id", "1").build())
        val shown = shadowOf(service.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Snow day", shown.extras.getString(Notification.EXTRA_TITLE))
        val opens = shadowOf(shown.contentIntent).savedIntent
        assertEquals(1L, opens.getLongExtra("open_notifications_section", 0))
    }
}
