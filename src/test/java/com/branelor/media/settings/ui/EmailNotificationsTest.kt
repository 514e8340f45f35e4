/*
 * Checks the e-mail switches of the announcements and messages notification screens against a
 * local server: what each screen shows, what is saved, what a later session reads, and that a
 * failed save is undone. newRepository builds a new AuthRepository with its own interceptor and
 * client over the same preferences, so two repositories act as two sessions. switch copies the
 * announcements switch's handler. It sets the view model's value first, then runs
 * PreferenceUpdateBlock as a flow whose values PreferenceUpdateCollector passes to the view model.
 */
package com.branelor.media.settings.ui

import androidx.test.core.app.ApplicationProvider
import app.auth.AuthRepository
import app.di.NetworkModule
import app.rooms.idleUntil
import app.net2.LmsRequestInterceptor
import app.net2.TokenUrlInterceptor
import app.settings.ui.MessagesPreferenceLambda
import app.settings.ui.PreferenceUpdateCollector
import auth.PreferenceUpdateBlock
import c8.NotificationPrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubServer

/** The e-mail switches save the preference, which the next read returns; a failed save undoes the switch. */
@RunWith(RobolectricTestRunner::class)
class EmailNotificationsTest {
    /**
     * Started for each test instance; both URL keys point the auth and rooms clients at it.
     */
    private val stub = StubServer().start()
    private val prefs = NotificationPrefs(ApplicationProvider.getApplicationContext<android.content.Context>()).apply {
        putString(NetworkModule.KEY_AUTH_URL, stub.url)
        putString(NetworkModule.KEY_ROOMS_URL, stub.url)
    }

    /**
     * Each call builds its own interceptor and client, so every repository must log in on its own.
     */
    private fun newRepository(): AuthRepository {
        val interceptor = NetworkModule.authInterceptor(prefs)
        val client = NetworkModule.okHttpClient(interceptor, TokenUrlInterceptor(), LmsRequestInterceptor())
        val api = NetworkModule.authApi(NetworkModule.authRetrofit(prefs, client))
        return AuthRepository(api, prefs, interceptor, 1, CoroutineScope(SupervisorJob() + Dispatchers.Unconfined))
    }

    /** What the announcements switch does (CheckedChangeListener 0). */
    private suspend fun switch(viewModel: AnnouncementsNotificationsViewModel, on: Boolean) {
        // Set before the save, as a tap would; the failed-save test expects the collector to turn
        // it back off.
        viewModel.mutableEmailEnabled.value = on
        // PreferenceUpdateBlock produces the flow's values and PreferenceUpdateCollector handles
        // each one; collect() runs both to completion in this coroutine.
        flow(PreferenceUpdateBlock(viewModel.authRepository, "rooms-announcements", "email", on))
            .onEach(PreferenceUpdateCollector(viewModel)).collect()
    }

    @After
    fun tearDown() = stub.shutdown()

    @Test
    fun eachEmailScreenShowsWhatTheServerHolds() {
        val repository = newRepository()
        runBlocking {
            repository.login("guardian@demo.school", "demo1234")
            // Saved on the server before loading, so the loaded settings include announcements
            // e-mail turned on.
            repository.updateNotificationPreferences("rooms-announcements", "email", true)
            repository.loadNotificationSettings()
        }
        val announcements = AnnouncementsNotificationsFragment()
        show(announcements) { AnnouncementsNotificationsViewModel(repository) }
        // The announcements switch reads on, while the messages switch, never saved, reads off.
        assertTrue(announcements.binding.announcementViaEmailSwitch.isChecked)
        val messages = MessagesNotificationsFragment()
        show(messages) { MessagesNotificationsViewModel(repository) }
        assertFalse(messages.binding.messageViaEmailSwitch.isChecked)
    }

    @Test
    fun theSavedPreferenceIsWhatTheNextScreenAndTheNextSessionRead() = runBlocking {
        val repository = newRepository()
        repository.login("guardian@demo.school", "demo1234")
        // Before any save, the announcements e-mail setting reads off.
        assertFalse(AnnouncementsNotificationsViewModel(repository).emailEnabled.value)

        // A new view model is built for each read, so each value comes from the repository rather
        // than from the one that was switched.
        switch(AnnouncementsNotificationsViewModel(repository), true)
        assertTrue(AnnouncementsNotificationsViewModel(repository).emailEnabled.value)
        // The messages switch is a setting of its own.
        assertFalse(MessagesNotificationsViewModel(repository).mutableChatEmailEnabled.value)

        // The messages switch keeps what the server saved through its own handler (CheckedChangeListener 1).
        MessagesPreferenceLambda(MessagesNotificationsViewModel(repository), null)
            .invoke(repository.updateNotificationPreferences("rooms-chat", "email", true), null)
        assertTrue(MessagesNotificationsViewModel(repository).mutableChatEmailEnabled.value)

        // A second repository logs in and loads afresh, so its value can only come from the
        // server.
        val nextSession = newRepository()
        nextSession.login("guardian@demo.school", "demo1234")
        nextSession.loadNotificationSettings()
        assertTrue(AnnouncementsNotificationsViewModel(nextSession).emailEnabled.value)
    }

    @Test
    fun tappingEachEmailSwitchSavesItOnTheServer() {
        val repository = newRepository()
        val nextSession = newRepository()
        runBlocking { repository.login("guardian@demo.school", "demo1234"); nextSession.login("guardian@demo.school", "demo1234") }
        val announcements = AnnouncementsNotificationsFragment()
        show(announcements) { AnnouncementsNotificationsViewModel(repository) }
        announcements.binding.announcementViaEmailSwitch.performClick()
        val messages = MessagesNotificationsFragment()
        show(messages) { MessagesNotificationsViewModel(repository) }
        messages.binding.messageViaEmailSwitch.performClick()
        // Each round reloads the second session until the count of e-mail entries with
        // alertedUserAtStartTime set reaches 2, one for each switch clicked.
        idleUntil {
            runBlocking { nextSession.loadNotificationSettings() }
            nextSession.notificationSettings.value.count { it.medium == "email" && it.alertedUserAtStartTime } == 2
        }
    }

    @Test
    fun aFailedSaveUndoesTheSwitch() = runBlocking {
        // This repository never logs in, so the save fails; the switch goes back to off and no
        // settings are stored.
        val viewModel = AnnouncementsNotificationsViewModel(newRepository())
        switch(viewModel, true)
        assertFalse(viewModel.emailEnabled.value)
        assertTrue(viewModel.authRepository.notificationSettings.value.isEmpty())
    }
}
