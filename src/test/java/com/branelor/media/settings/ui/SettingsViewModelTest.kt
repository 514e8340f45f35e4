/*
 * Drives SettingsViewModel, its screens and NotificationsViewModel against a StubServer, using the
 * real network, auth, organization and room stack built from NetworkModule. The fields build one
 * shared graph for each test instance. NotificationPrefs point the base URLs at the server, and
 * one OkHttpClient carries the auth, token-URL and LMS interceptors. newViewModel wires a fresh
 * SettingsViewModel from these same objects, so any locale or token change it makes shows on the
 * shared interceptors. Tests log in and load schools as needed, pump the main looper with
 * idleUntil, then assert on LiveData, StateFlow, views, or on the server read back.
 */
package com.branelor.media.settings.ui

import a7.AppDispatchers
import android.app.Application
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthRepository
import app.common.models.IdName
import app.di.NetworkModule
import app.json.ColorParser
import app.net2.LmsRequestInterceptor
import app.net2.TokenUrlInterceptor
import app.settings.ui.UpdateLanguageAction
import app.settings.ui.UpdateLanguageEvent
import app.settings.ui.UpdateSchoolsLambda
import app.support.core.TaggedHolder
import c8.NotificationPrefs
import classes.ClassesViewModel
import com.branelor.media.settings.provider.api.NotificationGroupsApi
import core.FlagManager
import je.ApiService
import je.SchoolAppApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import mappers.ClassesMapper
import model.Language
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import app.rooms.ScreenApp
import app.rooms.show as showScreen
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog
import org.robolectric.Shadows.shadowOf
import organization.OrganizationApi
import organization.OrganizationRepository
import rooms.RoomsApi
import rooms.RoomsInfoRepository
import s8.NotificationGroupsDatabase
import stubs.StubServer
import wb.SettingsStore

/**
 * Through the languages use case (TaggedHolder of kind 25):
 * the languages, the default school, "my schools", the app language and the sign-out, the last ones also on the settings screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ScreenApp::class)
class SettingsViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * JUnit builds a new instance for each test, so each test gets its own server, which tearDown
     * shuts down.
     */
    private val stub = StubServer().start()
    /**
     * Field initializers run in order, so these URLs are already in prefs when the interceptor,
     * client and retrofits below are built from it.
     */
    private val prefs = NotificationPrefs(app).apply {
        putString(NetworkModule.KEY_AUTH_URL, stub.url)
        putString(NetworkModule.KEY_ROOMS_URL, stub.url)
        putString(NetworkModule.KEY_SCHOOL_APP_URL, stub.schoolAppUrl)
    }
    /**
     * With Unconfined, coroutines launched here run on the calling thread until their first
     * suspension. SupervisorJob keeps one failing child from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)
    /**
     * These three interceptors are kept as fields so that tests can read their token and locale
     * after the view model acts.
     */
    private val interceptor = NetworkModule.authInterceptor(prefs)
    private val tokenUrl = TokenUrlInterceptor()
    private val lms = LmsRequestInterceptor()
    private val client = NetworkModule.okHttpClient(interceptor, tokenUrl, lms)
    private val authRetrofit = NetworkModule.authRetrofit(prefs, client)
    private val authApi = NetworkModule.authApi(authRetrofit)
    private val schoolApp = NetworkModule.retrofit(prefs, client)
    private val auth = AuthRepository(authApi, prefs, interceptor, 1, scope)
    /**
     * The in-memory database is fresh for each test instance and starts empty.
     */
    private val database = Room.inMemoryDatabaseBuilder(app, NotificationGroupsDatabase::class.java).build()
    /**
     * The same repository is handed to the view model, so loadSchools and setDefaultOrganizationId
     * called here reach it.
     */
    private val organizations = OrganizationRepository(authRetrofit.create(OrganizationApi::class.java), authApi, prefs, 1, scope)

    /**
     * Each call builds new stores and services but reuses auth, organizations, prefs and the
     * interceptors, so two view models in one test share that state.
     */
    private fun newViewModel() = SettingsViewModel(
        auth, SettingsStore(schoolApp.create(NotificationGroupsApi::class.java), database),
        ApiService(schoolApp.create(SchoolAppApi::class.java), "demo-app", "device-1", scope), organizations,
        RoomsInfoRepository(authRetrofit.create(RoomsApi::class.java)),
        ClassesViewModel(lms, NetworkModule.classesApi(NetworkModule.roomsRetrofit(prefs, client)), ClassesMapper(), scope, FlagManager(app)),
        ColorParser(25), AppDispatchers(), prefs, AppDispatchers(), TaggedHolder(app, ColorParser(25), AppDispatchers()), tokenUrl, lms,
    )

    /**
     * Checks first, then idles the main looper and sleeps 10 ms. After 1000 rounds, about ten
     * seconds of sleeps, it returns without failing and leaves the next assertion to report.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(1000) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** The in-memory database goes with the test: closing it could wait on a query a view model still runs. */
    @After
    fun tearDown() = stub.shutdown()

    @Test
    fun theLanguagesAreListedAndAChosenOneIsSentWithLaterRequests() {
        val viewModel = newViewModel()
        // No login is needed here: languages stays null until loaded, then lists English first.
        idleUntil { viewModel.uiState().value.languages != null }
        assertEquals("English", viewModel.uiState().value.languages!!.first().name)

        // The async starts collecting at once on the Unconfined scope. runBlocking returns the
        // Deferred without awaiting it, so the collector is already waiting when the next line
        // applies the action.
        val effect = runBlocking { scope.async { viewModel.events.first() } }
        viewModel.applyLanguageAction(UpdateLanguageEvent(Language("Español", "es")))
        idleUntil { viewModel.uiState().value.selectedLanguage?.code == "es" }
        // Both interceptors sit in the shared client, so later requests carry "es".
        assertEquals("es", tokenUrl.locale)
        assertEquals("es", lms.locale)
        assertEquals(UpdateLanguageAction(Language("Español", "es")), runBlocking { effect.await() })
    }

    @Test
    fun theDefaultSchoolAndMySchoolsAreChosenFromTheOrganizationsSchools() {
        // Login comes before the view model is built, so it starts signed in.
        runBlocking { auth.login("guardian@demo.school", "demo1234") }
        val viewModel = newViewModel()
        // These empty observers keep the LiveData active, so their values are computed and can be
        // polled through .value.
        viewModel.teachersState.observeForever {}
        viewModel.roomsState.observeForever {}
        viewModel.currentSchool.observeForever {}
        viewModel.organizationSettings.observeForever {}
        // Schools load after the view model exists, so it sees them arrive; the server supplies
        // three.
        runBlocking { organizations.loadSchools() }
        idleUntil { viewModel.teachersState.value?.size == 3 }
        assertEquals(3, viewModel.toIdNameArray(viewModel.teachersState).size)

        // Picking organization 502 should make currentSchool that school, Demo Middle School.
        organizations.setDefaultOrganizationId(502)
        idleUntil { viewModel.currentSchool.value != null }
        assertEquals(IdName("Demo Middle School", 502), viewModel.currentSchool.value)

        // Keeping one of the three schools leaves one entry each in roomsState and
        // organizationSettings.
        runBlocking { UpdateSchoolsLambda(viewModel, listOf(IdName("Demo Middle School", 502))).invoke(scope) }
        idleUntil { viewModel.roomsState.value?.size == 1 }
        assertEquals(1, (viewModel.organizationSettings.value as List<*>).size)
    }

    /** The sheet a tap on [row] opened, after choosing the rows named [names] in it (what tapping each row does). */
    private fun choose(screen: SettingsFragment, row: android.view.View, vararg names: String): SelectionBottomSheetDialog {
        // Idling after the click lets the selection sheet be added before it is looked up.
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The newest sheet is the one this click opened.
        val sheet = screen.parentFragmentManager.fragments.filterIsInstance<SelectionBottomSheetDialog>().last()
        val chosen = sheet.viewModel.items.value.orEmpty()
        // Toggles only the rows whose wanted state differs from their current state. For example,
        // with {A} chosen and names {B}, A is toggled off and B on, so the chosen set ends as
        // exactly names.
        sheet.list.filter { (it.name in names) != (it in chosen) }.forEach { sheet.viewModel.toggleItem(sheet.singleSelection, sheet.singleSelection, it) }
        shadowOf(Looper.getMainLooper()).idle()
        return sheet
    }

    @Test
    fun aLanguageChosenOnTheScreenIsShownAndSentWithLaterRequests() {
        val viewModel = newViewModel()
        // showScreen is the app.rooms show, which takes the view model itself, not ScreenHost's
        // factory version.
        val screen = showScreen(SettingsFragment(), viewModel)
        idleUntil { viewModel.uiState().value.languages != null }
        // The row binding.selectSchool opens the sheet in which "Español" is picked.
        choose(screen, screen.binding.selectSchool, "Español")
        idleUntil { screen.binding.languageValue.text.toString() == "Español" }
        assertEquals("Español", screen.binding.languageValue.text.toString())
        assertEquals("es", lms.locale)
    }

    @Test
    fun mySchoolsChosenOnTheScreenAreWhatTheServerHolds() {
        // Signed in with schools loaded before the screen is shown, so the sheet can list them.
        runBlocking { auth.login("guardian@demo.school", "demo1234"); organizations.loadSchools() }
        val viewModel = newViewModel()
        val screen = showScreen(SettingsFragment(), viewModel)
        idleUntil { viewModel.teachersState.value?.size == 3 }
        // Picks Demo Middle School on the selectFeedback row's sheet and saves.
        choose(screen, screen.binding.selectFeedback, "Demo Middle School").binding.saveButton.performClick()
        // A new repository reads the schools from the server rather than from the shared one's
        // state.
        val fresh = OrganizationRepository(authRetrofit.create(OrganizationApi::class.java), authApi, prefs, 1, scope)
        // Schools are reloaded each round until exactly one is subscribed.
        idleUntil { runBlocking { fresh.loadSchools() }; fresh.schools.value.count { it.isSubscribed } == 1 }
        assertEquals(listOf(502L), fresh.schools.value.filter { it.isSubscribed }.map { it.id })
    }

    @Test
    fun theTimeZoneListOpensFromSettingsAndAPickedZoneIsSentWithTheSubscribedGroups() {
        runBlocking { auth.login("guardian@demo.school", "demo1234"); organizations.loadSchools() }
        // groupsApi is kept so the saved settings can be read back from the server.
        val groupsApi = schoolApp.create(NotificationGroupsApi::class.java)
        // fetch runs to completion before the view model is built, and selectedSchoolId is
        // observed to keep it active.
        val viewModel = NotificationsViewModel(SettingsStore(groupsApi, database),
            ApiService(schoolApp.create(SchoolAppApi::class.java), "demo-app", "device-1", scope).apply { runBlocking { fetch("device-1", "demo-app", null) } },
            organizations, ColorParser(25), prefs, auth).apply { selectedSchoolId.observeForever {} }
        viewModel.notificationGroups.observeForever {}
        idleUntil { viewModel.notificationGroups.value?.size == 3 }
        val all = runBlocking { viewModel.getNotifications() }
        // Subscribes to the first of the three groups only.
        runBlocking { viewModel.updateSubscriptions(all, listOf(all[0].copy(checked = true))) }
        idleUntil { viewModel.selectedGroups.value?.size == 1 }
        val settings = showScreen(SettingsFragment(), newViewModel())
        // The screens below are shown by hand, because these navigators only record the
        // destination.
        val nav = navigation(settings, com.branelor.arviola.R.id.settings_nav_graph)
        settings.binding.notificationsSettings.performClick()
        assertEquals(com.branelor.arviola.R.id.notificationsSettingsFragment, nav.currentDestination?.id)
        val screen = showScreen(NotificationsSettingsFragment(), viewModel)
        // The notifications screen gets the same controller, so its tap moves this back stack.
        androidx.navigation.Navigation.setViewNavController(screen.requireView(), nav)
        screen.binding.selectTimezone.performClick()
        idleUntil { nav.currentDestination?.id == com.branelor.arviola.R.id.timezoneListFragment }

        // The time zone screen gets the arguments the navigation put on the new entry.
        val zones = showScreen(TimezoneListFragment().apply { arguments = nav.currentBackStackEntry!!.arguments }, TimezoneListViewModel(auth, ColorParser(25)))
        val list = zones.binding.timezoneList
        idleUntil { list.childCount == 4 }
        // Measures with unspecified specs and lays the list out at 1000 by 2000 pixels before its
        // row is clicked.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // Row 3 is New Delhi at GMT+05:30.
        list.getChildAt(3).performClick()
        // Each call reads the group settings from the server again.
        fun offsets() = runBlocking { groupsApi.getCourseNotificationSettings() }.body()!!.map { it.utcOffset }
        idleUntil { offsets() == listOf("GMT+05:30") && screen.binding.timezoneText.text.toString() == "New Delhi" }
        assertEquals(listOf("GMT+05:30"), offsets())
        assertEquals("New Delhi", screen.binding.timezoneText.text.toString())
    }

    @Test
    fun myProfileSignsOut() {
        runBlocking { auth.login("guardian@demo.school", "demo1234") }
        val screen = showScreen(SettingsFragment(), newViewModel())
        screen.binding.myProfile.performClick()
        // Tapping myProfile should clear the interceptor's token and the stored access_token.
        idleUntil { interceptor.token == null }
        assertEquals(null, interceptor.token)
        assertEquals(null, prefs.getString("access_token", null))
    }
}
