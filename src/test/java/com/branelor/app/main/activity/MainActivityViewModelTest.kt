/*
 * Builds MainActivityViewModel from the app's own network setup against a StubServer. Auth and
 * rooms use the server's main URL, the school app uses its separate URL, and notification groups
 * live in an in-memory Room database. The test logs in, loads sections and selects one, flips the
 * rooms switch and feeds a push payload. It then checks the resulting section, the stored
 * preference and the navigation destination.
 */
package com.branelor.app.main.activity

import a7.AppDispatchers
import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthRepository
import app.di.NetworkModule
import app.json.ColorParser
import app.mappers.DtoMapper
import app.net2.LmsRequestInterceptor
import app.net2.TokenUrlInterceptor
import app.rooms.idleUntil
import badges.BadgesApi
import badges.BadgesNotifier
import c8.NotificationPrefs
import classes.ClassesViewModel
import com.branelor.media.settings.provider.api.NotificationGroupsApi
import core.FlagManager
import je.ApiService
import je.SchoolAppApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import main.ClassMessagesDestination
import mappers.ClassesMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import organization.OrganizationApi
import organization.OrganizationRepository
import resources.ResourceProvider
import rooms.NoticeType
import rooms.RoomsInfoRepository
import s8.NotificationGroupsDatabase
import stubs.StubServer
import wb.SettingsStore

/** The shell's sections, the rooms switch and a tapped push, against the stand-in servers. */
@RunWith(RobolectricTestRunner::class)
class MainActivityViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val stub = StubServer().start()
    private val prefs = NotificationPrefs(app).apply {
        // Auth and rooms share one base URL, while the school app's Retrofit is built from its own
        // key holding schoolAppUrl.
        listOf(NetworkModule.KEY_AUTH_URL, NetworkModule.KEY_ROOMS_URL).forEach { putString(it, stub.url) }
        putString(NetworkModule.KEY_SCHOOL_APP_URL, stub.schoolAppUrl)
    }
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)
    private val interceptor = NetworkModule.authInterceptor(prefs)
    private val lms = LmsRequestInterceptor()
    private val client = NetworkModule.okHttpClient(interceptor, TokenUrlInterceptor(), lms)
    private val identity = NetworkModule.authRetrofit(prefs, client)
    private val rooms = NetworkModule.roomsRetrofit(prefs, client)
    private val schoolApp = NetworkModule.retrofit(prefs, client)
    /**
     * allowMainThreadQueries lets database calls run on the test thread; tearDown closes it before
     * stopping the server.
     */
    private val database = Room.inMemoryDatabaseBuilder(app, NotificationGroupsDatabase::class.java).allowMainThreadQueries().build()
    private val auth = AuthRepository(NetworkModule.authApi(identity), prefs, interceptor, 1, scope)
    private val classes = ClassesViewModel(lms, NetworkModule.classesApi(rooms), ClassesMapper(), scope, FlagManager(app))
    private val organization = OrganizationRepository(identity.create(OrganizationApi::class.java), NetworkModule.authApi(identity), prefs, 1, scope)

    /**
     * Called only after login, so the view model starts with the session already in place.
     */
    private fun viewModel() = MainActivityViewModel(
        auth, RoomsInfoRepository(NetworkModule.roomsApi(rooms)), classes,
        ApiService(schoolApp.create(SchoolAppApi::class.java), "demo-app", auth.deviceId(), scope), organization, prefs,
        DtoMapper(), SettingsStore(schoolApp.create(NotificationGroupsApi::class.java), database), 0, "demo-app",
        AppDispatchers(), ColorParser(25), ResourceProvider(app), BadgesNotifier(rooms.create(BadgesApi::class.java), classes), scope,
    )

    @After
    fun tearDown() {
        database.close()
        stub.shutdown()
    }

    @Test
    fun theShellOpensTheOrganizationsSectionsAndATappedPush() {
        runBlocking { auth.login("guardian@demo.school", "demo1234") }
        val viewModel = viewModel()
        // Keeps selectedSection observed for the rest of the test so its value can be read.
        viewModel.selectedSection.observeForever {}
        runBlocking { viewModel.loadSections() }
        idleUntil { viewModel.sectionsMenu.state.value.sections.isNotEmpty() }
        assertTrue(viewModel.sectionsMenu.state.value.isHomeEnabled)
        assertEquals(3, organization.schools.value.size)
        // Selecting section 202 sets its type asynchronously, hence the wait.
        viewModel.sectionsMenu.selectSection(202)
        idleUntil { viewModel.selectedSection.value != null }
        assertEquals(NoticeType.NEWS, viewModel.selectedSection.value)

        viewModel.onRoomsSwitchChanged(true)
        // The switch is stored in prefs under rooms_only.
        assertTrue(prefs.preferences.getBoolean("rooms_only", false))

        viewModel.pushContent = """{"class_id":"100","chat_thread_id":"7","resource_id":""}"""
        viewModel.pushContentType = "message"
        // A message push for class 100 and thread 7 should resolve to a ClassMessagesDestination
        // for that pair even though resource_id is empty.
        viewModel.sendPushNotification()
        assertEquals(ClassMessagesDestination("100", "7"), viewModel.pushNavigationLiveDataState.value)
    }
}
