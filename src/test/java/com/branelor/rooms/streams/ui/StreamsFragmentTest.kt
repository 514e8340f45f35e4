/*
 * Shows StreamsFragment on a view model built from the stub's API, class list and rooms info. It
 * then reads the subject of each laid-out row while switching tabs and translating a post. Each
 * step acts and then polls with idleUntil, because loads, tab changes and translations all land
 * asynchronously.
 */
package com.branelor.rooms.streams.ui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.navigation.AssignmentNavigator
import app.rooms.RoomsStub
import app.rooms.ScreenApp
import app.rooms.idleUntil
import app.rooms.show
import app.streams.StreamsRepository
import badges.BadgesNotifier
import c8.NotificationPrefs
import com.branelor.arviola.R
import com.google.android.material.tabs.TabLayout
import je.ApiService
import kotlinx.coroutines.GlobalScope
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stream.StreamRepository

/** On screen: the selected class's posts the server holds, by tab, and a post translated. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ScreenApp::class)
class StreamsFragmentTest {
    private val stub = RoomsStub()

    @After
    fun tearDown() = stub.shutdown()

    @Test
    fun theStreamShowsTheClassesPostsByTab() {
        val streams = StreamRepository(stub.api())
        // The notification preferences are set on the service after construction, so they are in
        // place before the view model uses it.
        val app = ApiService(stub.api(), "", "", GlobalScope).apply { notificationPrefs = NotificationPrefs(ApplicationProvider.getApplicationContext<android.content.Context>()) }
        val viewModel = StreamsViewModel(stub.auth, StreamsRepository(AssignmentNavigator(Any(), 1), streams), stub.classes,
            streams, BadgesNotifier(stub.api(), stub.classes), app, stub.roomsInfo)
        val view = show(StreamsFragment(), viewModel).requireView()
        val list = view.findViewById<RecyclerView>(R.id.recycler_view)
        // Reads the subject text of every row currently laid out in the list, top to bottom.
        fun subjects() = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_subject).text.toString() }
        // The first tab shows Lab safety, then Cells quiz.
        idleUntil { subjects() == listOf("Lab safety", "Cells quiz") }
        // Selecting the tab at index 1 reloads the list with that tab's posts.
        view.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        idleUntil { subjects() == listOf("Lab safety", "Welcome") }
        // The translate button on the first row asks for a translation of that post.
        list.getChildAt(0).findViewById<TextView>(R.id.btn_translate).performClick()
        // The stub marks a translated text with its target language in brackets, here en.
        idleUntil { subjects().first() == "[en] Lab safety" }
    }
}
