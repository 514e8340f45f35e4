/*
 * Runs the app against a StubServer whose route areas (settings, auth, school app and push) record
 * what the app sends. PushDevice supplies a token, and its receive reports how many pushes reached
 * the app. The first test checks token registration before and after sign-in, and the second a
 * full start with a user given by system property. The last two post pushes and relaunch the app
 * with each notification's content intent to check where it opens. Most checks poll with idleUntil
 * because registration, subscription and navigation finish asynchronously.
 */
package com.branelor.app.application.fcm

import android.app.Notification
import android.app.NotificationManager
import app.rooms.idleUntil
import app.start.PushDevice
import app.start.StartApp
import app.start.StartApp.Companion.launch
import app.start.StartApp.Companion.signInAsGuardian
import com.branelor.arviola.R
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rooms.NoticeType
import stubs.AuthRoutes
import stubs.PushRoutes
import stubs.SchoolAppRoutes
import stubs.SettingsRoutes
import stubs.StubServer

/** With the push service's stand-in: the device token is registered; a push is shown and opens its target. */
@RunWith(RobolectricTestRunner::class)
class PushTokenTest {
    private val stub = StubServer().start()

    @After
    fun tearDown() = stub.shutdown()

    @Test
    fun theIssuedTokenIsRegisteredAlwaysAndRecordedForTheUserOnlyWhileSignedIn() {
        // Seeds groups 1 and 3 for user 10; the device should end up subscribed to exactly these
        // once signed in.
        val settings = stub.areas.filterIsInstance<SettingsRoutes>().single().apply { subscriptions["10"] = mutableSetOf(1L, 3L) }
        val activity = launch(stub)
        val device = PushDevice(stub)
        // The auth area's devices map is keyed by user id, and an entry for 10 appears only once
        // that user's device is recorded.
        val recorded = stub.areas.filterIsInstance<AuthRoutes>().single().devices
        device.register()
        // Registration reaches the school-app area even while signed out.
        idleUntil { stub.areas.filterIsInstance<SchoolAppRoutes>().single().devices.values.any { it.second == device.token } }
        assertNull(recorded[10])
        // Signed out, the groups can't be read, so the device is not registered for them yet.
        val prefs = c8.NotificationPrefs(activity).preferences
        assertTrue(prefs.getBoolean("new_notification_device", true))
        signInAsGuardian(activity)
        // Waits for the sign-in to settle, so the second register is made as the signed-in user.
        idleUntil { device.service.authRepository.authState.value.data == true }
        device.register()
        idleUntil { recorded[10] == setOf(device.service.authRepository.deviceId()) }
        // Signed in, the token makes this a notification device: its default groups are subscribed for its recipient, once.
        idleUntil { !prefs.getBoolean("new_notification_device", true) }
        val recipient = activity.mainViewModel.schoolAppRepository.schoolApp.value!!.userId
        idleUntil { settings.deviceSubscriptions[recipient] == setOf(1L, 3L) }
    }

    @Test
    fun theStartWithAUserEndsOnceTheStandInRecordedTheDevice() {
        val start = StartApp()
        // Cleared in finally so the property cannot leak into later tests even if the start fails.
        System.setProperty("start.user", "guardian@demo.school")
        try { start.startsOnTheLoginScreen() } finally { System.clearProperty("start.user") }
        assertTrue(start.stub.areas.filterIsInstance<AuthRoutes>().single().devices[10L].orEmpty().isNotEmpty())
        start.tearDown()
    }

    @Test
    fun aPushTheServerSendsIsShownAndTappingItOpensTheOrganizationsNotifications() {
        launch(stub)
        val device = PushDevice(stub)
        val push = """{"token":"${device.token}","data":{"title":"Snow day","message":"School is closed.","secondary_organization_id":"1"}}"""
        // The payload names this device's token; receive then reports one push delivered.
        OkHttpClient().newCall(Request.Builder().url(stub.url + "push/send")
            .post(push.toRequestBody("application/json".toMediaType())).build()).execute().close()
        assertEquals(1, device.receive())
        val shown = shadowOf(device.service.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Snow day", shown.extras.getString(Notification.EXTRA_TITLE))
        // Launching with the notification's saved intent acts as the tap; the assertions expect
        // section 204 of type notifications for organization 1.
        val repository = launch(stub, shadowOf(shown.contentIntent).savedIntent).mainViewModel.organizationRepository
        idleUntil { repository.selectedSection.value != null }
        assertEquals(204L, repository.selectedSection.value?.id)
        assertEquals(NoticeType.NOTIFICATIONS, repository.selectedSection.value?.type)
    }

    @Test
    fun eachTappedPushOpensItsOwnTargetAChatPushItsClassesThread() {
        val activity = launch(stub)
        signInAsGuardian(activity)
        val device = PushDevice(stub)
        val pushes = stub.areas.filterIsInstance<PushRoutes>().single()
        // content is a JSON string inside the data map, and the chat push adds a thread id to its
        // class id.
        pushes.send(device.token, mapOf("title" to "Post", "content_type" to "post", "content" to """{"class_id":"100"}"""))
        pushes.send(device.token, mapOf("title" to "Message", "content_type" to "chat_message",
            "content" to """{"class_id":"101","chat_thread_id":"t1"}"""))
        assertEquals(2, device.receive())
        val shown = shadowOf(device.service.getSystemService(NotificationManager::class.java)).allNotifications
        val message = shown.single { it.extras.getString(Notification.EXTRA_TITLE) == "Message" }
        val tapped = launch(stub, shadowOf(message.contentIntent).savedIntent)
        idleUntil { tapped.navController.currentDestination?.id == R.id.messagesThreadFragment }
        // Drains the main looper once more so the destination is read after any pending
        // navigation.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(R.id.messagesThreadFragment, tapped.navController.currentDestination?.id)
        // The thread opens at once; its class is selected once the class's settings are in.
        idleUntil { tapped.mainViewModel.classesRepository.selectedClass.value.data?.id == "101" }
    }
}
