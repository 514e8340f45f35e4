/*
 * Drives the signed-in main activity through its navigation: a test taps a bottom-bar tab, a
 * rooms-menu row or a toolbar action, then polls with idleUntil until the nav controller reaches
 * the expected destination and the expected text is on screen. JUnit builds a new instance for
 * each test, so each test gets its own StubServer and signed-in activity, and tearDown shuts that
 * server down afterwards. shown() joins the activity's visible text with the HTML last handed to a
 * PagesFragment's web view, so a page's content counts as shown text.
 */
package app.start

import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.rooms.idleUntil
import app.start.StartApp.Companion.restarted
import app.start.StartApp.Companion.screen
import app.start.StartApp.Companion.signedIn
import app.start.StartApp.Companion.tab
import app.start.StartApp.Companion.visibleText
import com.branelor.app.filters.FiltersBottomSheetDialog
import com.branelor.arviola.R
import com.branelor.classsectionmenu.VelvoRioFragment
import com.branelor.media.athletics.ui.AthleticsFragment
import com.branelor.media.pages.ui.PagesFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubServer

/**
 * From the app's start: once signed in, each of the school's sections opens from
 * the bottom bar, and on the class side each feature of the picked class opens from the rooms menu,
 * each showing what the stand-in server holds; a page's link that no app can read leaves the page open, and a pulled page stops refreshing once loaded again.
 */
@RunWith(RobolectricTestRunner::class)
class ShellSectionsTest {
    private val stub = StubServer().start()
    private val activity = signedIn(stub)

    @After
    fun tearDown() = stub.shutdown()

    /** The visible text, and the HTML a page's web view was given. */
    private fun shown(): String = visibleText(activity).joinToString("\n") +
        ((screen(activity) as? PagesFragment)?.binding?.webView?.let { shadowOf(it).lastLoadDataWithBaseURL?.data } ?: "")

    /**
     * Both conditions are checked in the same poll, so text left over from the previous screen
     * doesn't satisfy the wait while navigation is still pending.
     */
    private fun opens(destination: Int, text: String) {
        idleUntil { activity.navController.currentDestination?.id == destination && text in shown() }
    }

    @Test
    fun eachSectionOfTheSchoolOpensFromTheBottomBar() {
        val sections = listOf(
            Triple("Home", R.id.homeFragment, "News 1"),
            Triple("News", R.id.newsFragment, "Story number 1 of the school."),
            Triple("Events", R.id.eventsFragment, "School event 1"),
            Triple("Notifications", R.id.notificationsFragment, "Notice 25"),
            Triple("Live feed", R.id.liveFeedFragment, "Live post 23"),
            Triple("Athletics", R.id.athleticsFragment, "Arviola vs Rival 1"),
            Triple("Staff", R.id.staffFragment, "Edsger Dijkstra"),
            Triple("Dining", R.id.diningFragment, "Lunch menu 1"),
            Triple("About us", R.id.pagesFragment, "About Arviola"),
            Triple("Documents", R.id.documentsFragment, "Worksheets"),
            Triple("Forms", R.id.formsV2Fragment, "Lunch survey"),
            Triple("All news", R.id.combinedFeedFragment, "Live post 22"),
            Triple("School forms", R.id.formsFragment, "Lunch survey"),
        )
        val bar = activity.binding.bottomBar
        val tabs = (0 until bar.childCount).map { bar.getChildAt(it) as TextView }
        // The titles must match the list exactly and in order, so adding or moving a tab means
        // changing this list too.
        assertEquals(sections.map { it.first }, tabs.map { it.text.toString() })
        for ((name, destination, text) in sections) {
            tabs.first { it.text == name }.performClick()
            opens(destination, text)
        }
    }

    @Test
    fun aPagesLinkThatNoAppCanReadLeavesThePageOpen() {
        tab(activity, "About us").performClick()
        opens(R.id.pagesFragment, "About Arviola")
        val web = (screen(activity) as PagesFragment).binding.webView
        @Suppress("DEPRECATION")
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(web, "intent:#Intent;X.a=1;end"))
        // The activity must not be finishing and must still be on the page, since handling the
        // link navigates nowhere else.
        assertEquals(listOf(false, R.id.pagesFragment), listOf(activity.isFinishing, activity.navController.currentDestination?.id))
    }

    @Test
    fun aPulledPageStopsRefreshingOnceItHasLoadedAgain() {
        tab(activity, "About us").performClick()
        opens(R.id.pagesFragment, "About Arviola")
        val layout = (screen(activity) as PagesFragment).binding.refreshLayout
        // Refreshing is set first so the test can watch the fragment clear it once the reload
        // completes.
        layout.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idleUntil { !layout.isRefreshing }
    }

    @Test
    fun theBottomBarsTitlesShowWholeAndTheLastScrollsClearOfTheClassButton() {
        val bar = activity.binding.bottomBar
        val tabs = (0 until bar.childCount).map { bar.getChildAt(it) as TextView }
        // distinct() yields [1] only when every tab's title lays out on exactly one line.
        assertEquals(listOf(1), tabs.map { it.layout.lineCount }.distinct())
        (bar.parent as? HorizontalScrollView)?.scrollTo(bar.width, 0)
        val left = { view: View -> IntArray(2).also { view.getLocationInWindow(it) }[0] }
        // Window x coordinates: the last tab's right edge must lie left of the floating button.
        assertTrue(left(tabs.last()) + tabs.last().width < left(activity.binding.fabMain))
    }

    @Test
    fun theSectionLastOpenOpensAgainInANewActivity() {
        tab(activity, "News").performClick()
        opens(R.id.newsFragment, "Story number 1 of the school.")
        activity.finish()
        // A new activity against the same server, after the first has finished.
        val again = restarted(stub)
        assertTrue(tab(again, "News").isShown)
        tab(again, "News").performClick()
        idleUntil { again.navController.currentDestination?.id == R.id.newsFragment }
    }

    /** The day chips are the games' days; a category without games that day says so, and the sheet clears it again. */
    @Test
    fun athleticsOffersItsGamesDaysAndItsFilterSheetPicksAndClearsACategory() {
        tab(activity, "Athletics").performClick()
        opens(R.id.athleticsFragment, "Arviola vs Rival 2")
        val athletics = screen(activity) as AthleticsFragment
        val days = athletics.binding.calendarView.getChildAt(0) as ViewGroup
        idleUntil { days.childCount > 0 }
        // One chip per day from 1 to 26, each tagged with its zero-padded formatted day; for
        // example, 1 becomes "…-12-01".
        assertEquals((1..26).map { "2026-12-%02d".format(it) }, (0 until days.childCount).map { days.getChildAt(it).tag })
        // Only game titles and the empty message are kept, so other visible text doesn't disturb
        // the comparisons.
        val games = { visibleText(activity).filter { it.startsWith("Arviola vs") || it == "No games here." } }
        days.getChildAt(0).performClick()
        idleUntil { games() == listOf("Arviola vs Rival 1") }
        // The filter sheet is added to the nav host's child fragment manager, not to the
        // activity's.
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host)!!.childFragmentManager
        repeat(2) { // Basketball, which has no game on Dec 1; then the sheet, reopened with it checked, clears it
            athletics.binding.toolbar.menu.performIdentifierAction(R.id.menu_filter, 0)
            idleUntil { host.fragments.any { it is FiltersBottomSheetDialog } }
            host.fragments.filterIsInstance<FiltersBottomSheetDialog>().single().requireView()
                .findViewById<ViewGroup>(R.id.filters_group).getChildAt(1).performClick()
            // it is the repeat index: the first pass expects the empty message, and the second
            // expects the game back once the category is cleared.
            idleUntil { games() == listOf(if (it == 0) "No games here." else "Arviola vs Rival 1") }
        }
    }

    @Test
    fun eachFeatureOfTheClassOpensFromTheRoomsMenu() {
        // Checking the switch turns rooms on; the assert confirms the repository flag followed it.
        activity.binding.menuRooms.switchView.isChecked = true
        assertTrue(activity.mainViewModel.organizationRepository.roomsEnabled.value)
        // The first of the six class entries is then picked, and the wait on the badge state lets
        // that class's data arrive.
        idleUntil { activity.binding.menuClasses.childCount == 6 }
        activity.binding.menuClasses.getChildAt(0).performClick()
        idleUntil { activity.mainViewModel.badgeState.value.hasAny() }

        val features = listOf(
            Triple("Behavior", R.id.behaviorFragment, "Homework pass"),
            Triple("Classwork", R.id.classworkListFragment, "Cell diagram"),
            Triple("Materials", R.id.documentsFragment, "Worksheets"),
            Triple("Messages", R.id.messagesFragment, "Message 25"),
            Triple("Class info", R.id.classInfoFragment, "Room: Lab 2"),
            Triple("Stream", R.id.streams_fragment, "Bring goggles on Monday."),
        )
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host)!!.childFragmentManager
        for ((name, destination, text) in features) {
            // Each feature navigates away from the menu, so it is reopened from the button on
            // every pass.
            activity.binding.fabMain.performClick()
            idleUntil { host.fragments.lastOrNull() is VelvoRioFragment }
            val list = (host.fragments.last() as VelvoRioFragment).binding.rvVelvoRioClassFeatureSelector
            // The list is given a tall explicit layout on each call so the RecyclerView creates
            // child views for all its rows.
            val rows = { list.layout(0, 0, 1080, 5000); (0 until list.childCount).map { list.getChildAt(it) } }
            val title = { row: android.view.View -> row.findViewById<TextView>(R.id.tv_rooms_menu_feature_item_name).text.toString() }
            // Sorted on both sides so the menu's row order doesn't matter, only that every feature
            // is present.
            idleUntil { rows().map(title).sorted() == features.map { it.first }.sorted() }
            rows().first { title(it) == name }.performClick()
            opens(destination, text)
        }
    }
}
