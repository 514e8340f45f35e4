/*
 * Tests the notifications settings view model and its screens against a local server that answers
 * the auth, rooms and school-app URLs. It covers choosing groups directly and through the
 * selection sheet, the e-mail status rows, the notification permission flow, and sending a
 * time-zone change to each subscribed group's notification setting. The field initializers write
 * all three URL keys, share one client and one AuthRepository, and back SettingsStore with the
 * groups API and an in-memory Room database. newViewModel builds the view model after ApiService
 * has fetched the app's schools. The local idleUntil gives up silently, so the waits are followed
 * by checks that fail on their own.
 */
package com.branelor.media.settings.ui

import android.app.Application
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthRepository
import app.di.NetworkModule
import app.json.ColorParser
import app.net2.LmsRequestInterceptor
import app.net2.TokenUrlInterceptor
import app.result.ChatResultState
import c8.NotificationPrefs
import com.branelor.arviola.R
import com.branelor.media.settings.provider.api.NotificationGroupsApi
import com.branelor.selectionbottomdialog.BottomSheetTextDialog
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog
import je.ApiService
import je.SchoolAppApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import model.Course
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import organization.OrganizationApi
import organization.OrganizationRepository
import s8.NotificationGroupsDatabase
import stubs.StubServer
import wb.SettingsStore

/** Choosing notification groups, and a time-zone change sent on to the groups' notification settings. */
@RunWith(RobolectricTestRunner::class)
class NotificationsViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val stub = StubServer().start()
    private val prefs = NotificationPrefs(app).apply {
        putString(NetworkModule.KEY_AUTH_URL, stub.url)
        putString(NetworkModule.KEY_ROOMS_URL, stub.url)
        putString(NetworkModule.KEY_SCHOOL_APP_URL, stub.schoolAppUrl)
    }
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)
    private val interceptor = NetworkModule.authInterceptor(prefs)
    private val client = NetworkModule.okHttpClient(interceptor, TokenUrlInterceptor(), LmsRequestInterceptor())
    private val authApi = NetworkModule.authApi(NetworkModule.authRetrofit(prefs, client))
    private val schoolApp = NetworkModule.retrofit(prefs, client)
    private val auth = AuthRepository(authApi, prefs, interceptor, 1, scope)
    /**
     * Kept in memory, so each test starts with an empty store; tearDown closes it.
     */
    private val database = Room.inMemoryDatabaseBuilder(app, NotificationGroupsDatabase::class.java).build()
    private val groupsApi = schoolApp.create(NotificationGroupsApi::class.java)
    /**
     * Tests also use this groupsApi to read subscriptions and settings straight from the server.
     */
    private val store = SettingsStore(groupsApi, database)

    /** The view model as its screen has it: the app's schools read, the subscriptions' school followed. */
    private fun newViewModel() = NotificationsViewModel(
        store, ApiService(schoolApp.create(SchoolAppApi::class.java), "demo-app", "device-1", scope).apply { runBlocking { fetch("device-1", "demo-app", null) } },
        OrganizationRepository(NetworkModule.authRetrofit(prefs, client).create(OrganizationApi::class.java), authApi, prefs, 1, scope),
        ColorParser(25), prefs, auth,
    ).apply { selectedSchoolId.observeForever {} }

    /**
     * Checks before idling, and after 2000 rounds of 10 ms it returns without failing.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(2000) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Lets the main looper run a few rounds (posted values, shown dialogs). */
    private fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

    @After
    fun tearDown() {
        database.close()
        stub.shutdown()
    }

    @Test
    fun theChosenGroupsAreSubscribedAndAFailureIsReported() {
        // Logged in before the view model is built, so its loads run as the signed-in guardian.
        runBlocking { auth.login("guardian@demo.school", "demo1234") }
        val viewModel = newViewModel()
        // The observer keeps the LiveData active; the wait expects the server's three groups.
        viewModel.notificationGroups.observeForever {}
        idleUntil { viewModel.notificationGroups.value?.size == 3 }

        val all = runBlocking { viewModel.getNotifications() }
        // Only the second group is chosen, checked; after saving, it is the one subscribed,
        // Athletics with id 2.
        val chosen = listOf(all[1].copy(checked = true))
        val saved = runBlocking { viewModel.updateSubscriptions(all, chosen) }
        // A successful save returns ChatLoaded, whose data is the success string resource.
        assertEquals(R.string.success_notifications_subscription, (saved as ChatResultState.ChatLoaded).data)
        idleUntil { viewModel.selectedGroups.value?.size == 1 }
        assertEquals(listOf("Athletics"), viewModel.selectedGroups.value!!.map { it.name })
        // The server's own list confirms that id 2 alone is subscribed.
        assertEquals(listOf(2L), runBlocking { groupsApi.getNotificationGroups() }.body()!!.filter { it.subscribed }.map { it.id })

        // A group the server refuses (another organization's) makes the save an error.
        val foreign = Course(id = "4", name = "Announcements", checked = true, groupId = 601)
        // The refused save returns ChatError carrying the form error resource.
        val refused = runBlocking { viewModel.updateSubscriptions(runBlocking { viewModel.getNotifications() }, listOf(foreign)) }
        assertEquals(R.string.form_error, (refused as ChatResultState.ChatError).data)
    }

    /** Taps the sheet's row named [name] (its list laid out first). */
    private fun SelectionBottomSheetDialog.tap(name: String) {
        // Laying the list out creates its view holders; without that,
        // findViewHolderForAdapterPosition returns null.
        binding.list.measure(0, 0); binding.list.layout(0, 0, 1000, 2000)
        // The position is found by name in the adapter's list, so the tap does not depend on row
        // order.
        binding.list.findViewHolderForAdapterPosition(adapter.currentList.indexOfFirst { it.name == name })!!.itemView.performClick()
        idle()
    }

    @Test
    fun theGroupsSheetSubscribesTheChosenGroupsAndWarnsBeforeSavingNone() {
        runBlocking { auth.login("guardian@demo.school", "demo1234") }
        val viewModel = newViewModel()
        viewModel.notificationGroups.observeForever {}
        idleUntil { viewModel.notificationGroups.value?.size == 3 }
        val all = runBlocking { viewModel.getNotifications() }
        // An empty Fragment is shown only to get an activity whose fragment manager can host the
        // sheet.
        val activity = show(androidx.fragment.app.Fragment()) { viewModel }
        // The rows are the Demo School entry followed by the three groups, so the adapter holds
        // four ids, 0 to 3; each save calls updateSubscriptions with the sheet's rows and its
        // chosen ones.
        fun open(checked: List<Course>) = SelectionBottomSheetDialog.newInstance(activity.supportFragmentManager, "Groups",
            (listOf(Course("Demo School", 501)) + all).toTypedArray(), checked.toTypedArray()).apply {
            onSelectionChanged = { rows, chosen -> runBlocking { viewModel.updateSubscriptions(rows, chosen) } }
            idle()
        }
        // Reads the subscriptions straight from the server, independent of the view model.
        fun subscribed() = runBlocking { groupsApi.getNotificationGroups() }.body()!!.filter { it.subscribed }.map { it.id }

        val sheet = open(emptyList())
        assertEquals(listOf(0L, 1L, 2L, 3L), sheet.adapter.currentList.map { it.id })
        // Tapping Athletics checks it, so saving subscribes id 2 alone.
        sheet.tap("Athletics")
        sheet.binding.saveButton.performClick()
        idleUntil { subscribed() == listOf(2L) }
        assertEquals(listOf(2L), subscribed())

        // Reopened with Athletics checked; the tap unchecks it and leaves nothing chosen.
        val again = open(listOf(all[1].copy(checked = true)))
        again.tap("Athletics")
        again.binding.saveButton.performClick()
        idle()
        // Saving with nothing chosen first shows a warning, found among the sheet's child
        // fragments under the tag javaClass; until it is accepted, the server still holds id 2.
        val warning = again.childFragmentManager.findFragmentByTag("javaClass") as BottomSheetTextDialog
        assertEquals(listOf(2L), subscribed())
        // Accepting the warning saves the empty choice.
        warning.requireView().findViewById<android.view.View>(R.id.accept_button).performClick()
        idleUntil { subscribed().isEmpty() }
        assertEquals(emptyList<Long>(), subscribed())
    }

    @Test
    fun theScreenShowsTheEmailSettingsTheServerHolds() {
        runBlocking {
            auth.login("guardian@demo.school", "demo1234")
            // Saved before the view model exists, so the first e-mail status row shows On and the
            // second shows Off.
            auth.updateNotificationPreferences("rooms-announcements", "email", true)
        }
        val viewModel = newViewModel()
        val fragment = NotificationsSettingsFragment()
        show(fragment) { viewModel }
        idleUntil { fragment.binding.firstEmailStatus.text.toString() == "On" }
        assertEquals(listOf("On", "Off"), listOf(fragment.binding.firstEmailStatus.text, fragment.binding.secondEmailStatus.text).map { it.toString() })
    }

    @Test
    fun turningNotificationsOnAsksForThePermissionThenOpensTheGroups() {
        runBlocking { auth.login("guardian@demo.school", "demo1234") }
        val viewModel = newViewModel()
        viewModel.notificationGroups.observeForever {}
        idleUntil { viewModel.notificationGroups.value?.size == 3 }
        val all = runBlocking { viewModel.getNotifications() }
        // One group is subscribed, which the count row later shows as 1 group.
        runBlocking { viewModel.updateSubscriptions(all, listOf(all[1].copy(checked = true))) }
        val notifications = shadowOf(app.getSystemService(android.app.NotificationManager::class.java))
        // With notifications disabled, the groups row reads Not enabled, and tapping it asks for
        // the permission first.
        notifications.setNotificationsEnabled(false)
        val fragment = NotificationsSettingsFragment()
        val activity = show(fragment) { viewModel }
        idleUntil { fragment.binding.groupsCountText.text.toString() == "Not enabled" }
        fragment.binding.selectGroups.performClick()
        idle()
        // single fails unless exactly one PermissionDialog is showing.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<com.branelor.core_ui.PermissionDialog>().single()
        (dialog.dialog as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val request = shadowOf(activity).lastRequestedPermission
        // POST_NOTIFICATIONS is the only permission requested.
        assertEquals(listOf(android.Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())

        // The user allows it: the group count shows, and the groups sheet opens.
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        notifications.setNotificationsEnabled(true)
        // The deprecated activity callback delivers the result by hand, with 0,
        // PackageManager.PERMISSION_GRANTED, for the one permission.
        @Suppress("DEPRECATION")
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
        idle()
        assertEquals("1 group", fragment.binding.groupsCountText.text.toString())
        assertTrue(viewModel.pushEnabled.value)
        assertTrue(activity.supportFragmentManager.fragments.any { it is SelectionBottomSheetDialog })
    }

    @Test
    fun aTimeZoneChangeIsSentWithEachSubscribedGroupsNotificationSetting() {
        // Signed in, the app holds the user's zone (the shell reads it with the signed-in user).
        runBlocking { auth.login("guardian@demo.school", "demo1234"); auth.loadTimeZone() }
        val viewModel = newViewModel()
        viewModel.notificationGroups.observeForever {}
        idleUntil { viewModel.notificationGroups.value?.size == 3 }
        val all = runBlocking { viewModel.getNotifications() }
        // The groups at indexes 0 and 2 are subscribed, which the server later holds as settings
        // for course ids 1 and 3.
        runBlocking { viewModel.updateSubscriptions(all, listOf(all[0].copy(checked = true), all[2].copy(checked = true))) }
        // The row shows the user's zone the app holds before the user picks another.
        idleUntil { viewModel.searchQueryState.value.isNotEmpty() }

        // It shares auth with the notifications view model, which is never handed this object, so
        // the pick reaches that view model only through state they share.
        val timezones = TimezoneListViewModel(auth, ColorParser(25))
        timezones.selectTimeZone("New Delhi")
        // Waits for the offset and for two settings on the server, one per subscribed group.
        idleUntil { viewModel.timeZoneOffset.value != null && runBlocking { groupsApi.getCourseNotificationSettings() }.body()!!.size == 2 }
        // New Delhi becomes GMT+05:30, and its name becomes the row's search query.
        assertEquals("GMT+05:30", viewModel.timeZoneOffset.value)
        assertEquals("New Delhi", viewModel.searchQueryState.value)
        val first = runBlocking { groupsApi.getCourseNotificationSettings() }.body()!!
        assertEquals(setOf(1L, 3L), first.map { it.courseId }.toSet())
        assertTrue(first.all { it.utcOffset == "GMT+05:30" && it.subscribed })

        // A second change updates the settings saved by the first.
        timezones.selectTimeZone("London")
        // Only the offsets change: the count stays at 2, so London's GMT+00:00 updates the
        // existing settings instead of adding new ones.
        idleUntil { runBlocking { groupsApi.getCourseNotificationSettings() }.body()!!.all { it.utcOffset == "GMT+00:00" } }
        val second = runBlocking { groupsApi.getCourseNotificationSettings() }.body()!!
        assertEquals(2, second.size)
        assertTrue(second.all { it.utcOffset == "GMT+00:00" })
    }
}
