/*
 * Renders SectionsMenuFragment with a SectionsMenuViewModel whose clients reach a StubServer, then
 * taps a row and checks the shared OrganizationRepository. Prefs are filled and login runs before
 * anything else. The organization details flow is then collected to its end before the screen is
 * shown, so the view model starts from a repository that already holds the sections.
 * FormsV2Repository is built on the same OkHttp client, so its entries come from the same server.
 */
package com.branelor.app.main.menu.sections

import android.app.Application
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthRepository
import app.data.FormsV2Repository
import app.di.NetworkModule
import app.di.modules.FormsApiModule
import app.json.ColorParser
import app.net2.LmsRequestInterceptor
import app.net2.TokenUrlInterceptor
import app.rooms.ScreenApp
import app.rooms.idleUntil
import app.rooms.show
import c8.NotificationPrefs
import dagger.hilt.android.internal.managers.h_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import organization.OrganizationApi
import organization.OrganizationRepository
import rooms.NoticeType
import stubs.StubServer

/** On screen: the sections menu lists the organization's sections and forms; a tapped section opens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ScreenApp::class)
class SectionsMenuFragmentTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val stub = StubServer().start()

    @After
    fun tearDown() = stub.shutdown()

    @Test
    fun aTappedSectionOpens() {
        val prefs = NotificationPrefs(app).apply {
            // The same server URL goes into three keys, so every Retrofit built from these prefs
            // below reaches one server.
            for (key in listOf(NetworkModule.KEY_AUTH_URL, NetworkModule.KEY_SCHOOL_APP_URL, NotificationPrefs.KEY_ENV)) putString(key, stub.url)
        }
        val interceptor = NetworkModule.authInterceptor(prefs)
        val client = NetworkModule.okHttpClient(interceptor, TokenUrlInterceptor(), LmsRequestInterceptor())
        val auth = NetworkModule.authRetrofit(prefs, client)
        val scope = CoroutineScope(Dispatchers.Unconfined)
        runBlocking { AuthRepository(NetworkModule.authApi(auth), prefs, interceptor, 1, scope).login("guardian@demo.school", "demo1234") }
        val organizations = OrganizationRepository(auth.create(OrganizationApi::class.java), NetworkModule.authApi(auth), prefs, 1, scope)
        // collect {} runs the details flow to completion, unlike first() in the schools test,
        // which stops at the first emission.
        runBlocking { organizations.fetchOrganizationDetails().collect {} }
        val forms = FormsV2Repository(h_2.d(FormsApiModule(), NetworkModule.retrofit(prefs, client)))
        val list = show(SectionsMenuFragment(), SectionsMenuViewModel(organizations, forms, ColorParser(), prefs)).binding.sectionsRecyclerView
        // Each call lays the list out at 1080 by 5000 pixels before reading its children, so rows
        // bound since the last pass are counted and a long list fits as children.
        fun rows() = list.run { layout(0, 0, 1080, 5000); (0 until childCount).map { getChildAt(it) } }
        // A row's title is taken as the third child of the row's ViewGroup, so reordering the row
        // layout's children breaks this lookup.
        fun titles() = rows().map { (it as android.view.ViewGroup).getChildAt(2).let { t -> (t as TextView).text.toString() } }
        // containsAll rather than equality, so extra rows or a different order still pass.
        idleUntil { titles().containsAll(listOf("Home", "News", "Events", "Notifications", "Lunch survey")) }

        // The row to click is found by the index of its title in the same children list that
        // titles() reads.
        rows()[titles().indexOf("News")].performClick()
        assertEquals(202L to NoticeType.NEWS, organizations.selectedSection.value?.let { it.id to it.type })
    }
}
