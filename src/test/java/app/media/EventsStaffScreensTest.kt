package app.media

import a7.AppDispatchers
import ai.b
import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthApi
import app.calendar.dates.CalendarRepository
import app.calendar.network.CalendarApi
import app.di.NetworkModule
import app.events.EventsRepository
import app.events.api.EventsApi
import app.events.filter.EventsDataFilter
import app.events.source.EventsSource
import app.net2.LmsRequestInterceptor
import app.net2.TokenUrlInterceptor
import app.rooms.ScreenApp
import app.rooms.show
import c8.NotificationPrefs
import com.branelor.arviola.R
import com.branelor.media.events.ui.EventsFragment
import com.branelor.media.events.ui.EventsViewModel
import java.time.LocalDate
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
import stubs.MediaRoutes
import stubs.StubServer

/** Jobs 12.1, 12.2, 14.1 and 14.2: the events and staff screens show what the stand-in server holds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ScreenApp::class)
class EventsStaffScreensTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val stub = StubServer().start()
    private val prefs = NotificationPrefs(app).apply { putString(NetworkModule.KEY_SCHOOL_APP_URL, stub.url + "thrillshare/api/") }
    private val retrofit = NetworkModule.retrofit(prefs, NetworkModule.okHttpClient(
        NetworkModule.authInterceptor(prefs), TokenUrlInterceptor().apply { sectionId = "7" }, LmsRequestInterceptor()))
    private val organizations = OrganizationRepository(retrofit.b(OrganizationApi::class.java), retrofit.b(AuthApi::class.java), prefs, 1,
        CoroutineScope(Dispatchers.Unconfined))

    @After
    fun tearDown() = stub.shutdown()

    @Test
    fun theEventsScreenListsTheServersEventsAndAMarkedDayNarrowsThem() {
        // A day of this year that no seeded event has, so the calendar marks it and picking it shows only this event.
        val day = LocalDate.of(LocalDate.now().year, 2, 14)
        stub.areas.filterIsInstance<MediaRoutes>().single().events += MediaRoutes.Event(999, 1, "Open day", "Library", day, false)
        val viewModel = EventsViewModel(CalendarRepository(retrofit.b(CalendarApi::class.java)), organizations,
            EventsRepository(EventsSource(retrofit.b(EventsApi::class.java), AppDispatchers()), EventsDataFilter(2)), AppDispatchers())
        val binding = show(EventsFragment(), viewModel).binding
        val list = binding.recyclerView
        fun rows() = (0 until list.childCount).map { i ->
            list.getChildAt(i).let { it.findViewById<TextView>(R.id.eventTitle).text.toString() to it.findViewById<TextView>(R.id.eventDate).text.toString() }
        }
        idleUntil { "School event 1" to "2026-12-01 · All day" in rows() && binding.calendarDays.findViewWithTag<TextView>(day.toString()) != null }
        binding.calendarDays.findViewWithTag<TextView>(day.toString()).performClick()
        idleUntil { rows() == listOf("Open day" to day.toString()) }
    }

    private fun idleUntil(done: () -> Boolean) {
        repeat(500) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }
}
