/*
 * Drives the news, combined feed and home fragments under Robolectric against a StubServer, with
 * each view model built directly from Retrofit services configured through NetworkModule. The news
 * and home tests open a list item through the NavHostController that navigation builds. That
 * controller runs the app's media graph on navigators that only create plain NavDestinations, so
 * the tests check the destination and its arguments rather than a fragment transaction. The
 * combined feed test also covers the notification permission banner, which must stay hidden for a
 * fresh fragment and view model once used. idleUntil drains the main looper until each expected
 * state appears.
 */
package app.media

import a7.AppDispatchers
import ai.b
import android.app.Application
import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthApi
import app.di.NetworkModule
import app.di.modules.HomeApiModule
import app.di.modules.NewsApiModule
import app.combinedfeed.CombinedFeedRepository
import app.combinedfeed.api.CombinedFeedApi
import app.combinedfeed.source.CombinedFeedSource
import app.home.HomeRepository
import app.home.converter.HomeConverter
import app.json.ColorParser
import app.net2.LmsRequestInterceptor
import app.net2.TokenUrlInterceptor
import app.news.NewsRepository
import app.news.data.NewsSource
import app.rooms.ScreenApp
import app.rooms.show
import c8.NotificationPrefs
import androidx.core.os.BundleCompat
import androidx.room.Room
import com.branelor.app.home.combined.ui.CombinedFeedFragment
import com.branelor.app.home.combined.ui.CombinedFeedViewModel
import com.branelor.app.home.ui.HomeCardsAdapter
import com.branelor.app.home.ui.HomeFragment
import com.branelor.app.home.ui.HomeViewModel
import com.branelor.arviola.R
import com.branelor.media.news.ui.model.NewsUI
import je.ApiService
import je.SchoolAppApi
import com.branelor.media.settings.provider.api.NotificationGroupsApi
import s8.NotificationGroupsDatabase
import wb.SettingsStore
import com.branelor.media.news.ui.NewsDetailsFragment
import com.branelor.media.news.ui.NewsFragment
import com.branelor.media.news.ui.NewsViewModel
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

/** The home, combined feed and news screens show what the stand-in server holds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ScreenApp::class)
class HomeNewsScreensTest {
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
    fun theNewsScreenListsTheServersArticlesAndATapOpensOne() {
        // The same view model serves both the list and, later, the details screen.
        val viewModel = NewsViewModel(organizations,
            NewsRepository(NewsSource(h_2.h(NewsApiModule(), retrofit), AppDispatchers()), ColorParser(18)), ColorParser(18))
        val screen = show(NewsFragment(), viewModel)
        // Attaches a controller started at the news graph, so the row tap below has a
        // NavController to navigate with.
        val nav = navigation(screen, R.id.news_nav_graph)
        val list = screen.binding.newsList
        idleUntil { list.childCount > 0 }
        assertEquals("News 1", list.getChildAt(0).findViewById<TextView>(R.id.newsTitle).text)
        list.getChildAt(0).performClick()
        idleUntil { nav.currentDestination?.id == R.id.newsDetailsFragment }
        // The details fragment is shown on its own with the arguments the tap left on the back
        // stack entry, because the controller's navigators open no fragment.
        val details = show(NewsDetailsFragment().apply { arguments = nav.currentBackStackEntry!!.arguments }, viewModel)
        assertEquals("News 1", details.binding.newsTitle.text.toString())
        assertEquals("Story number 1 of the school.", details.binding.newsBody.text.toString().trim())
    }

    @Test
    fun theCombinedFeedListsTheServersEntriesNewestFirstAnOpenedOneShowsAllAndItsBannerStaysGoneOnceAsked() {
        val apiService = apiService()
        // A function rather than a value, so the last step can build a second view model with a
        // new SettingsStore while sharing apiService and organizations.
        fun viewModel() = CombinedFeedViewModel(organizations, CombinedFeedRepository(CombinedFeedSource(retrofit.b(CombinedFeedApi::class.java))),
            apiService, settings(), AppDispatchers())
        val viewModel = viewModel()
        val screen = show(CombinedFeedFragment(), viewModel)
        val list = screen.binding.feedList
        idleUntil { list.childCount > 1 }
        // Lays the list out 5000 px tall so the rows read below, up to index 3, are attached
        // children that getChildAt can return.
        list.layout(0, 0, 1080, 5000)
        // Returns an empty string for a hidden TextView, so a row without a section or title
        // compares as empty.
        fun text(row: Int, id: Int) = list.getChildAt(row).findViewById<TextView>(id).let { if (it.visibility == View.VISIBLE) it.text.toString() else "" }
        // Row 0 is the newest post, 23, with its section "Live feed" and author "Coach"; row 1
        // holds post 22, so the order is newest first.
        assertEquals(listOf("Live feed", "Coach", "Live post 23"), listOf(R.id.feedSection, R.id.feedTitle, R.id.feedBody).map { text(0, it) })
        assertEquals("Live post 22", text(1, R.id.feedBody))
        // Tapping row 3 (post 20) opens it, after which its attachment names appear inside
        // feedAttachments.
        list.getChildAt(3).performClick()
        val attachments = list.getChildAt(3).findViewById<ViewGroup>(R.id.feedAttachments)
        assertEquals("Live post 20" to listOf("F9A825.png", "1565C0.png"),
            text(3, R.id.feedBody) to (0 until attachments.childCount).map { (attachments.getChildAt(it) as TextView).text.toString() })
        val banner = screen.binding.permissionEmbedded
        assertEquals(View.VISIBLE, banner.visibility)
        // Grants POST_NOTIFICATIONS on the application shadow. The following tap on the banner's
        // button (first child of its third child) must then mark the permission as requested and
        // hide the banner.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        (banner.getChildAt(2) as ViewGroup).getChildAt(0).performClick()
        // Runs the main looper's queued work so the click's effects land before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(viewModel.notificationPermission.isPermissionRequested(Manifest.permission.POST_NOTIFICATIONS))
        assertEquals(View.GONE, banner.visibility)
        // A later visit (a new screen and view model) finds the request kept in the app's settings.
        assertEquals(View.GONE, show(CombinedFeedFragment(), viewModel()).binding.permissionEmbedded.visibility)
    }

    @Test
    fun theHomePageShowsTheServersCardsAndANewsCardOpensItsArticle() {
        val viewModel = HomeViewModel(HomeRepository(h_2.e(HomeApiModule(), retrofit), HomeConverter()), organizations, settings(), apiService())
        val screen = show(HomeFragment(), viewModel)
        val nav = navigation(screen, R.id.homeFragment)
        val list = screen.binding.homeCards
        // Waits for eight cards in the adapter, then measures and lays the list out 20000 px tall
        // so all of them are attached children.
        idleUntil { (list.adapter?.itemCount ?: 0) >= 8 }
        list.measure(0, 0); list.layout(0, 0, 1080, 20000)
        assertEquals("News 1", (list.getChildViewHolder(list.getChildAt(0)) as HomeCardsAdapter.NewsHolder).binding.titleText.text.toString())
        // Index 5 is the first card after the five news cards, here the first event.
        assertEquals("School event 1", list.getChildAt(5).findViewById<TextView>(R.id.homeCardTitle).text.toString())
        list.getChildAt(0).performClick()
        idleUntil { nav.currentDestination?.id == R.id.newsArticleFragment }
        // The tapped card's article travels as a parcelable under "newsArticle", and BundleCompat
        // reads it with the class given explicitly.
        assertEquals("News 1", BundleCompat.getParcelable(nav.currentBackStackEntry!!.arguments!!, "newsArticle", NewsUI::class.java)!!.title)
    }

    /**
     * Each call builds a new SettingsStore on its own in-memory Room database, so no state is
     * shared through it between calls.
     */
    private fun settings() = SettingsStore(retrofit.b(NotificationGroupsApi::class.java),
        Room.inMemoryDatabaseBuilder(app, NotificationGroupsDatabase::class.java).build())

    /**
     * prefs is assigned after construction so ApiService uses the same NotificationPrefs as
     * Retrofit.
     */
    private fun apiService() = ApiService(retrofit.b(SchoolAppApi::class.java), "", "", CoroutineScope(Dispatchers.Unconfined))
        .also { it.notificationPrefs = prefs }

    /** The app's graph on plain navigators, opened at [start] and set as [fragment]'s NavController. */
    private fun navigation(fragment: Fragment, start: Int) = NavHostController(app).apply {
        // A NavController's ViewModelStore has to be set before setGraph, which fills the back
        // stack.
        setViewModelStore(androidx.lifecycle.ViewModelStore())
        // The media graph holds "fragment" and "dialog" destinations; registering a navigator
        // under each name lets setGraph accept them without a FragmentManager.
        listOf("fragment", "dialog").forEach { name ->
            navigatorProvider.addNavigator(name, object : Navigator<NavDestination>() { override fun createDestination() = NavDestination(name) })
        }
        setGraph(R.navigation.media_navigation_graph)
        navigate(start)
        // Makes the fragment's view resolve to this controller, so its own navigation calls reach
        // it.
        Navigation.setViewNavController(fragment.requireView(), this)
    }

    /**
     * Polls up to 500 times with 10 ms sleeps and main-looper idling in between, then fails
     * through assertTrue if done is still false.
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
