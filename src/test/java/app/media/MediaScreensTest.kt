/*
 * Drives the pages, notifications, dining and live feed fragments under Robolectric against a
 * StubServer, with each view model built directly from Retrofit services that NetworkModule
 * configures for section "7". Each test shows a fragment and polls with idleUntil until the
 * adapter or WebView holds the server's data. It then reads the first attached rows' views. The
 * dining test also taps a day and checks the view model's selection and the detail fields it
 * fills.
 */
package app.media

import a7.AppDispatchers
import ai.b
import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthApi
import app.rooms.ScreenApp
import app.rooms.show
import app.di.NetworkModule
import app.di.modules.LiveFeedApiModule
import app.di.modules.PagesApiModule
import app.livefeed.data.Repository
import app.livefeed.mapper.LiveFeedMapper
import app.paging.PagedSourceFactory
import com.branelor.app.live_feed.ui.LiveFeedFragment
import com.branelor.app.live_feed.ui.LiveFeedViewModel
import app.net2.LmsRequestInterceptor
import app.net2.TokenUrlInterceptor
import app.notifications.data.NotificationsRepository
import app.notifications.remote.NotificationsApi
import app.notifications.remote.NotificationsSource
import app.pages.PagesRepository
import app.dining.DiningRepository
import app.dining.api.DiningApi
import app.dining.source.DiningSource
import com.branelor.media.dining.ui.DiningFragment
import com.branelor.media.dining.ui.DiningViewModel
import c8.NotificationPrefs
import com.branelor.arviola.R
import com.branelor.media.notifications.ui.NotificationsFragment
import com.branelor.media.notifications.ui.NotificationsViewModel
import com.branelor.media.pages.ui.PagesFragment
import com.branelor.media.pages.ui.PagesViewModel
import dagger.hilt.android.internal.managers.h_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import organization.OrganizationApi
import organization.OrganizationRepository
import stubs.StubServer

/** The live feed, dining, pages and notifications screens show what the stand-in server holds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ScreenApp::class)
class MediaScreensTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val stub = StubServer().start()
    /**
     * Field initialisers run in order, so the server URL is stored before prefs reaches
     * NetworkModule.retrofit.
     */
    private val prefs = NotificationPrefs(app).apply { putString(NetworkModule.KEY_SCHOOL_APP_URL, stub.schoolAppUrl) }
    private val retrofit = NetworkModule.retrofit(prefs, NetworkModule.okHttpClient(
        NetworkModule.authInterceptor(prefs), TokenUrlInterceptor().apply { sectionId = "7" }, LmsRequestInterceptor()))
    private val organizations = OrganizationRepository(retrofit.b(OrganizationApi::class.java), retrofit.b(AuthApi::class.java), prefs, 1,
        CoroutineScope(Dispatchers.Unconfined))

    @After
    fun tearDown() = stub.shutdown()

    @Test
    fun thePageScreenShowsTheSectionsHtml() {
        val screen = show(PagesFragment(), PagesViewModel(PagesRepository(h_2.j(PagesApiModule(), retrofit)), organizations))
        val web = screen.binding.webView
        // ShadowWebView records the last loadDataWithBaseURL call, and the wait ends once its data
        // mentions section 7.
        idleUntil { shadowOf(web).lastLoadDataWithBaseURL?.data?.contains("Section 7") == true }
        assertEquals("<h1>About Arviola</h1><p>Section 7.</p>", shadowOf(web).lastLoadDataWithBaseURL.data)
    }

    @Test
    fun theNotificationsScreenListsTheNewestNoticeFirst() {
        val viewModel = NotificationsViewModel(organizations,
            NotificationsRepository(NotificationsSource(retrofit.b(NotificationsApi::class.java), AppDispatchers())))
        val screen = show(NotificationsFragment(), viewModel)
        val list = screen.binding.recyclerView
        // Needs both conditions, because the adapter can hold items before the RecyclerView has
        // laid out any child.
        idleUntil { (list.adapter?.itemCount ?: 0) >= 20 && list.childCount > 0 }
        val first = list.getChildAt(0)
        assertEquals("Notice 25", first.findViewById<TextView>(R.id.notificationMessage).text)
        // Notice 25 is dated 26 December, so it is shown as day "26" and month "DEC".
        assertEquals("26" to "DEC", first.findViewById<TextView>(R.id.notificationDay).text.toString() to
            first.findViewById<TextView>(R.id.notificationMonth).text.toString())
        // The refresh indicator goes off once the page is in (a timeout here fails the test).
        idleUntil { !screen.binding.swipeRefresh.isRefreshing }
    }

    @Test
    fun theDiningScreenListsTheServersDaysWithTheirDisclaimerAndATapShowsTheDay() {
        val viewModel = DiningViewModel(DiningRepository(DiningSource(retrofit.b(DiningApi::class.java), AppDispatchers())), organizations,
            AppDispatchers())
        val binding = show(DiningFragment(), viewModel).binding
        val list = binding.mealsOfTheDayList
        idleUntil { (list.adapter?.itemCount ?: 0) >= 20 && list.childCount > 1 }
        // Index 1 is the second attached row, Wednesday 2 December, whose meals are joined by
        // newlines.
        val second = list.getChildAt(1)
        assertEquals("WED 2 DEC", second.findViewById<TextView>(R.id.diningDate).text.toString())
        assertEquals("Oatmeal\nLunch menu 2\nSoup", second.findViewById<TextView>(R.id.diningMeals).text.toString())
        second.performClick()
        // The selection has to be set synchronously by the click, because it is read before any
        // idling.
        assertEquals(401L, viewModel.selection.value?.id)
        // The selected day's text is filled later and needs polling.
        idleUntil { binding.selectedDay.text.toString() == "Menu 2026-12-02" }
        assertEquals("Allergens\nMenus may change.", binding.disclaimer.text.toString())
    }

    @Test
    fun theLiveFeedScreenListsTheServersPostsNewestFirst() {
        val viewModel = LiveFeedViewModel(PagedSourceFactory(Repository(h_2.f(LiveFeedApiModule(), retrofit), LiveFeedMapper())), organizations,
            AppDispatchers())
        // Waits for at least 20 adapter items and two attached rows, then expects post 23 by
        // "Coach" first as the newest.
        val list = show(LiveFeedFragment(), viewModel).requireBinding().liveFeedList
        idleUntil { (list.adapter?.itemCount ?: 0) >= 20 && list.childCount > 1 }
        assertEquals("Live post 23", list.getChildAt(0).findViewById<TextView>(R.id.live_feed_text).text.toString())
        assertEquals("Coach", list.getChildAt(0).findViewById<TextView>(R.id.live_feed_author).text.toString())
    }

    /**
     * Allows up to 3000 tries of 10 ms, about 30 s of sleeping, before the final assertTrue fails
     * the test.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(3000) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }
}
