/*
 * Drives the events, staff and athletics fragments under Robolectric against a StubServer that
 * each test instance starts, with every view model built directly from Retrofit services. The
 * shared fields write the server's URL into NotificationPrefs, then build Retrofit through
 * NetworkModule with TokenUrlInterceptor fixed to section "7". OrganizationRepository runs on an
 * unconfined scope. Each test shows a fragment with show and uses idleUntil to drain the main
 * looper until the expected rows, screen or dialog appear. tearDown stops the server.
 */
package app.media

import a7.AppDispatchers
import ai.b
import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import app.athletics.AthleticsMapper
import app.auth.AuthApi
import app.context.ContextKey
import app.mapper.AthleticsApi
import app.mapper.AthleticsRepository
import com.branelor.app.filters.FiltersBottomSheetDialog
import com.branelor.media.athletics.ui.AthleticsFragment
import com.branelor.media.athletics.ui.AthleticsViewModel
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
import app.staff.StaffRepository
import app.staff.data.StaffApi
import app.staff.data.StaffSource
import app.mapping.ResponseMapper
import c8.NotificationPrefs
import com.branelor.arviola.R
import com.branelor.media.events.ui.EventsFragment
import com.branelor.media.events.ui.EventsViewModel
import com.branelor.media.staff.ui.StaffDetailFragment
import com.branelor.media.staff.ui.StaffFragment
import com.branelor.media.staff.ui.StaffViewModel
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

/** The events, athletics and staff screens show what the stand-in server holds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ScreenApp::class)
class EventsStaffScreensTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val stub = StubServer().start()
    /**
     * Field initialisers run in order, so the URL is in prefs before prefs is handed to
     * NetworkModule.retrofit below.
     */
    private val prefs = NotificationPrefs(app).apply { putString(NetworkModule.KEY_SCHOOL_APP_URL, stub.schoolAppUrl) }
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
        // Appends an "Open day" event at "Library" on day to the server's one MediaRoutes area;
        // single() throws if there is none or more than one.
        stub.areas.filterIsInstance<MediaRoutes>().single().events += MediaRoutes.Event(999, 1, "Open day", "Library", day, false)
        val viewModel = EventsViewModel(CalendarRepository(retrofit.b(CalendarApi::class.java)), organizations,
            EventsRepository(EventsSource(retrofit.b(EventsApi::class.java), AppDispatchers()), EventsDataFilter(2)), AppDispatchers())
        val binding = show(EventsFragment(), viewModel).binding
        val list = binding.recyclerView
        // Reads title and date pairs from the rows attached as children only, not from the
        // adapter's whole list.
        fun rows() = (0 until list.childCount).map { i ->
            list.getChildAt(i).let { it.findViewById<TextView>(R.id.eventTitle).text.toString() to it.findViewById<TextView>(R.id.eventDate).text.toString() }
        }
        // Waits both for a seeded row ("School event 1", shown as "2026-12-01 · All day") and for
        // the calendar cell tagged with day's ISO string, so the click below has a view to hit.
        idleUntil { "School event 1" to "2026-12-01 · All day" in rows() && binding.calendarDays.findViewWithTag<TextView>(day.toString()) != null }
        binding.calendarDays.findViewWithTag<TextView>(day.toString()).performClick()
        // After the click, the added event must be the only row left, with its date shown as day's
        // ISO string.
        idleUntil { rows() == listOf("Open day" to day.toString()) }
    }

    @Test
    fun theStaffScreenListsAndSearchesTheServersStaffAndATapOpensTheMember() {
        val viewModel = StaffViewModel(organizations, StaffRepository(StaffSource(retrofit.b(StaffApi::class.java), AppDispatchers()), ResponseMapper(1)),
            AppDispatchers())
        val host = show(NavHostFragment(), viewModel)
        // Builds a two-destination graph in code that starts at the list and holds the action a
        // row tap follows to the detail screen.
        host.navController.graph = host.navController.createGraph(R.id.staff_nav_graph, R.id.staffFragment) {
            fragment<StaffFragment>(R.id.staffFragment) { action(R.id.action_staffFragment_to_staffDetailFragment) { destinationId = R.id.staffDetailFragment } }
            fragment<StaffDetailFragment>(R.id.staffDetailFragment)
        }
        // primaryNavigationFragment is the destination on screen, so screen() returns a
        // StaffFragment before the tap and a StaffDetailFragment after it.
        fun screen() = host.childFragmentManager.primaryNavigationFragment
        // The first row must read "Edsger Dijkstra" before searching, so the query runs on a
        // loaded list.
        idleUntil { (screen() as? StaffFragment)?.let { rows(it.binding.recyclerView).firstOrNull() } == "Edsger Dijkstra" }
        // setQuery with submit true sends "lov", after which only "Ada Lovelace" may remain.
        val list = (screen() as StaffFragment).binding.apply { searchView.setQuery("lov", true) }.recyclerView
        idleUntil { rows(list) == listOf("Ada Lovelace") }
        list.getChildAt(0).performClick()
        // The tap navigates, and the detail screen's name and e-mail must belong to the tapped
        // member.
        idleUntil { (screen() as? StaffDetailFragment)?.binding?.staffName?.text?.toString() == "Ada Lovelace" }
        assertEquals("ada@demo.school", (screen() as StaffDetailFragment).binding.staffEmail.text.toString())
    }

    @Test
    fun theAthleticsScreenListsTheServersGamesAndAPickedFilterNarrowsThem() {
        val viewModel = AthleticsViewModel(CalendarRepository(retrofit.b(CalendarApi::class.java)), organizations,
            AthleticsMapper(AthleticsRepository(retrofit.b(AthleticsApi::class.java), AppDispatchers()), ContextKey()), AppDispatchers())
        val host = show(NavHostFragment(), viewModel)
        // Uses the app's media graph resource and then enters the nested athletics graph, so
        // AthleticsFragment is looked up among the host's child fragments.
        host.navController.setGraph(R.navigation.media_navigation_graph)
        host.navController.navigate(R.id.athletics_nav_graph)
        fun screen() = host.childFragmentManager.fragments.filterIsInstance<AthleticsFragment>().single()
        fun games() = screen().binding.recyclerView.let { list -> (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() } }
        // Checks that the fragment exists first, because screen() calls single() and would throw
        // before it is added.
        idleUntil { host.childFragmentManager.fragments.any { it is AthleticsFragment } && games().take(2) == listOf("Arviola vs Rival 1", "Arviola vs Rival 2") }
        // Runs the toolbar's filter item as a tap would, which must add FiltersBottomSheetDialog
        // to the host's child fragments.
        screen().binding.toolbar.menu.performIdentifierAction(R.id.menu_filter, 0)
        idleUntil { host.childFragmentManager.fragments.any { it is FiltersBottomSheetDialog } }
        val sheet = host.childFragmentManager.fragments.filterIsInstance<FiltersBottomSheetDialog>().single()
        val chips = sheet.requireView().findViewById<ViewGroup>(R.id.filters_group)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)) // the chips' names bind on the next frame
        idleUntil { (0 until chips.childCount).map { (chips.getChildAt(it) as TextView).text.toString() } == listOf("Football", "Basketball") }
        // Index 1 is the second chip, "Basketball". Afterwards the first game must be Rival 2 and
        // every listed game number must be even.
        chips.getChildAt(1).performClick()
        // Category 2 holds the odd games (Rival 2, 4, ...).
        idleUntil { games().firstOrNull() == "Arviola vs Rival 2" && games().all { it.removePrefix("Arviola vs Rival ").toInt() % 2 == 0 } }
    }

    /**
     * Names from the staff rows attached as children of the given list.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.staffMemberName).text.toString() }

    /**
     * Polls done up to 500 times, running the main looper's queued tasks and sleeping 10 ms
     * between tries so background loads can post their results. That gives about 5 s of sleeping.
     * The last assertTrue turns a timeout into a test failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(500) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }
}
