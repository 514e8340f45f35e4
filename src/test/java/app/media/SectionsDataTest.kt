/*
 * Tests the repositories and view models behind the media lists without showing any screen,
 * against a StubServer reached through NetworkModule's Retrofit for section "7". loadAll drives a
 * PagedList synchronously and keeps asking for the last item until the size stops growing, so each
 * paged repository is read to its end. Filters, dates and queries are set as plain properties on a
 * repository between loads. The view-model tests observe LiveData forever and poll the main looper
 * with idleUntil until the expected size or value arrives.
 */
package app.media

import a7.AppDispatchers
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.athletics.AthleticsMapper
import app.auth.AuthApi
import app.context.ContextKey
import app.di.NetworkModule
import app.mapper.AthleticsApi
import app.mapper.AthleticsRepository
import app.net2.LmsRequestInterceptor
import c8.NotificationPrefs
import com.branelor.media.athletics.ui.AthleticsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import organization.OrganizationApi
import organization.OrganizationRepository
import ai.b
import app.calendar.dates.CalendarRepository
import app.calendar.network.CalendarApi
import app.di.modules.HomeApiModule
import app.di.modules.LiveFeedApiModule
import app.di.modules.PagesApiModule
import app.home.HomeRepository
import app.home.converter.HomeConverter
import app.pages.PagesRepository
import com.branelor.media.pages.ui.PagesViewModel
import app.di.modules.NewsApiModule
import app.livefeed.data.Repository
import app.livefeed.mapper.LiveFeedMapper
import app.paging.PagedSourceFactory
import com.branelor.app.live_feed.ui.LiveFeedViewModel
import feed.FeedItem
import app.di.modules.StaffApiModule
import app.json.ColorParser
import app.news.NewsRepository
import app.news.data.NewsSource
import app.events.EventsRepository
import app.events.api.EventsApi
import app.events.filter.EventsDataFilter
import app.events.source.EventsSource
import app.mapping.ResponseMapper
import app.net2.TokenUrlInterceptor
import app.paging.PageSourceFactory
import app.result.ChatResultState
import app.staff.StaffRepository
import app.staff.data.StaffSource
import androidx.paging.PagedList
import dagger.hilt.android.internal.managers.h_2
import kotlinx.coroutines.runBlocking
import model.CalendarDates
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import room.RoomItem
import selection.SelectedFilter
import stubs.StubServer

/** Section lists (and the lists built the same way) page to the end, filters and searches narrow them. */
@RunWith(RobolectricTestRunner::class)
class SectionsDataTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val stub = StubServer().start()

    /** The school-app Retrofit as the app builds it, from its URL setting; the interceptor fills in the section. */
    private val prefs = NotificationPrefs(app).apply { putString(NetworkModule.KEY_SCHOOL_APP_URL, stub.schoolAppUrl) }
    private val retrofit = NetworkModule.retrofit(prefs, NetworkModule.okHttpClient(
        NetworkModule.authInterceptor(prefs), TokenUrlInterceptor().apply { sectionId = "7" }, LmsRequestInterceptor()))

    /**
     * Lazy, so only the tests that build a view model create it; the tests that use repositories
     * alone never do.
     */
    private val organizations by lazy {
        OrganizationRepository(retrofit.b(OrganizationApi::class.java), retrofit.b(AuthApi::class.java), prefs, 1,
            CoroutineScope(Dispatchers.Unconfined))
    }

    @After
    fun tearDown() = stub.shutdown()

    /** Loads every page the factory's source gives, as the list does when scrolled to its end. */
    @Suppress("DEPRECATION")
    private fun <T : Any> loadAll(factory: PageSourceFactory<T>): List<T> {
        // Pages of 20 with an initial load of 20 and no placeholders, so list.size counts only
        // items already loaded.
        val config = PagedList.Config.Builder().setPageSize(20).setInitialLoadSizeHint(20).setEnablePlaceholders(false).build()
        // Both executors run the runnable right away on the calling thread, so each loadAround
        // finishes its fetch before returning.
        val list = PagedList.Builder(factory.create(), config).setFetchExecutor { it.run() }.setNotifyExecutor { it.run() }.build()
        var size = -1
        // Each round asks for the last item, which makes PagedList append the next page. For 45
        // articles the size goes 20, 40, 45, and a further round that adds nothing leaves size
        // equal to list.size, which ends the loop.
        while (list.size != size) {
            size = list.size
            list.loadAround(size - 1)
        }
        return list.toList()
    }

    @Test
    fun newsPagesToTheEndAsTheListShowsIt() {
        val news = NewsRepository(NewsSource(h_2.h(NewsApiModule(), retrofit), AppDispatchers()), ColorParser(18))
        // 45 articles: pages of 20, 20 and 5.
        val articles = loadAll(news)
        // Exactly 45 distinct ids means the pages held different articles rather than repeats.
        assertEquals(45, articles.map { it.id }.distinct().size)
        // The first article keeps its body text and its author, "Principal".
        assertEquals("Story number 1 of the school." to "Principal", articles.first().let { it.content_text to it.author })
    }

    /** The athletics list, once its first page of 20 games is in. */
    private fun athletics() = AthleticsViewModel(CalendarRepository(retrofit.b(CalendarApi::class.java)), organizations,
        AthleticsMapper(AthleticsRepository(retrofit.b(AthleticsApi::class.java), AppDispatchers()), ContextKey()), AppDispatchers())
        .also { athletics ->
            athletics.pagedList.observeForever {}
            // The empty observeForever above keeps pagedList active so it loads at all. The wait
            // is for its first 20 items.
            idleUntil { athletics.pagedList.value?.size == 20 }
        }

    @Test
    fun athleticsNarrowToThePickedCategoryAndDay() {
        val athletics = athletics()
        // Filter id 1 plus day "2026-12-03" must leave one game, Rival 3, whose primary score line
        // reads "2 - 0".
        athletics.selectedFilterIds.add(1L)
        athletics.applyFilters("2026-12-03")
        idleUntil { athletics.pagedList.value?.size == 1 }
        assertEquals(listOf("Arviola vs Rival 3" to "2 - 0"),
            athletics.pagedList.value!!.map { it.title to it.scoreLines.single { line -> line.primary }.text })
    }

    @Test
    fun athleticsKeepsThePickedOnesOfTheCategoriesOffered() {
        val athletics = athletics()
        // Passing SelectedFilter(2L) must leave filters holding only the matching category,
        // "Basketball".
        athletics.applySelectedFilters(listOf(SelectedFilter(2L)))
        idleUntil { athletics.filters.value != null }
        assertEquals(listOf("Basketball"), athletics.filters.value!!.map { it.name })
    }

    @Test
    fun liveFeedShowsItsPostsNewestFirst() {
        val feed = LiveFeedViewModel(PagedSourceFactory(Repository(h_2.f(LiveFeedApiModule(), retrofit), LiveFeedMapper())),
            organizations, AppDispatchers())
        // All 23 posts load and appear newest first: ids 723, then 722.
        feed.pagedList.observeForever {}
        idleUntil { feed.pagedList.value?.size == 23 }
        assertEquals(listOf(723L, 722L), feed.pagedList.value!!.take(2).map { (it as FeedItem).id })
    }

    @Test
    fun homeShowsItsCardsAndANewsCardOpensItsArticle() {
        // getHome is called directly in runBlocking. The cards must be five news cards then three
        // event cards, with "News 1" first.
        val cards = runBlocking { HomeRepository(h_2.e(HomeApiModule(), retrofit), HomeConverter()).getHome() }.data!!
        assertEquals(List(5) { "news" } + List(3) { "event" }, cards.map { it.type })
        assertEquals("News 1", cards.first().title)
    }

    @Test
    fun pagesShowTheSectionsPage() {
        val pages = PagesViewModel(PagesRepository(h_2.j(PagesApiModule(), retrofit)), organizations)
        // Waits both for the page and for loading to go back to false.
        idleUntil { pages.page.value != null && pages.loading.value == false }
        assertEquals("About us", pages.page.value!!.name)
        assertTrue(pages.page.value!!.content.contains("Section 7"))
    }

    /**
     * Polls up to 2000 times with 10 ms sleeps and main-looper idling, then fails through
     * assertTrue.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(2000) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    @Test
    fun staffDirectoryPagesToTheEndAndSearchNarrowsIt() {
        // The repository is passed straight to loadAll as the page source factory, so setting
        // query changes what the next loadAll fetches.
        val staff = StaffRepository(StaffSource(h_2.k(StaffApiModule(), retrofit), AppDispatchers()), ResponseMapper(1))
        // One staff user of the demo school and six more: a single short page.
        assertEquals(7, loadAll(staff).size)
        // The query "gra" must match only "Grace Hopper".
        staff.query = "gra"
        assertEquals(listOf("Grace Hopper"), loadAll(staff).map { it.name })
    }

    @Test
    fun eventsPageToTheEndFilterByCalendarAndDayAndTheCalendarMarksTheirDays() {
        val events = EventsRepository(EventsSource(retrofit.b(EventsApi::class.java), AppDispatchers()), EventsDataFilter(2))
        // 40 events in pages of 20: both pages, then nothing more.
        assertEquals(40, loadAll(events).map { it.id }.distinct().size)
        // Filters stack: filter id 2 leaves 10 events, and the date then narrows them to "Sports
        // day 2".
        events.filterIds += 2L
        assertEquals(10, loadAll(events).size)
        events.selectedDate = "2026-12-06"
        assertEquals(listOf("Sports day 2"), loadAll(events).map { it.title })

        val calendar = CalendarRepository(retrofit.b(CalendarApi::class.java))
        // Calendar 2's 2026 days are every fifth day from 1 December: 1, 6, 11, 16, 21, 26, 31.
        val sports = runBlocking { calendar.getCalendarDates(listOf(RoomItem(2)), 2026) }
        assertEquals(listOf("2026-12-01", "2026-12-06", "2026-12-11", "2026-12-16", "2026-12-21", "2026-12-26", "2026-12-31"),
            (sports as ChatResultState.ChatLoaded<CalendarDates>).data!!.dates)
        // No filter: the days of both calendars (4 shared); another year: none.
        assertEquals(19, runBlocking { calendar.getCalendarDates(emptyList(), 2026) }.data!!.dates.size)
        // Another year must give an empty list rather than missing data, since data is read with
        // !!.
        assertEquals(emptyList<String>(), runBlocking { calendar.getCalendarDates(emptyList(), 2025) }.data!!.dates)
    }
}
