/*
 * Checks StreamsViewModel's paged stream, its unread count, filtering by tab, and translating a
 * post. The paged list and the count are LiveData, so the test observes them forever to keep them
 * active and then polls their values. Translation progress arrives on eventFlow, which a collector
 * started before the call records.
 */
package com.branelor.rooms.streams.ui

import androidx.paging.PagedList
import app.navigation.AssignmentNavigator
import app.result.ChatResultState
import app.rooms.RoomsStub
import app.rooms.idleUntil
import app.streams.StreamsRepository
import badges.BadgesNotifier
import c8.NotificationPrefs
import je.ApiService
import je.SchoolAppApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import model.StreamUI
import model.TabType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stream.StreamRepository

/** The selected class's stream by tab with its badge, and translating a post. */
@RunWith(RobolectricTestRunner::class)
class StreamsViewModelTest {
    private val stub = RoomsStub()

    @After
    fun tearDown() = stub.shutdown()

    @Test
    fun streamByTabAndATranslatedPost() {
        val streams = StreamRepository(stub.api())
        // Besides the stub's API, the service takes two identifier strings and the scope it
        // launches work in.
        val app = ApiService(stub.api<SchoolAppApi>(), "app", "device", GlobalScope).apply {
            notificationPrefs = NotificationPrefs(androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>())
        }
        val vm = StreamsViewModel(
            stub.auth, StreamsRepository(AssignmentNavigator(Any(), 0), streams), stub.classes, streams,
            BadgesNotifier(stub.api(), stub.classes), app, stub.roomsInfo,
        )
        var shown: PagedList<StreamUI>? = null
        // LiveData only runs its source while it has an active observer, so observeForever is
        // needed for the pages to load at all.
        vm.pagingData.observeForever { shown = it }
        // A mediator updates its value only while observed, so an empty observer keeps the unread
        // count flowing.
        vm.mediatorAlias.observeForever {}
        // The default tab holds four posts.
        idleUntil { shown?.size == 4 }
        idleUntil { vm.mediatorAlias.value == 2 } // the stream's unread count, observed
        // Setting the tab to announcements narrows the list to two posts.
        vm.selectedTabLiveData.value = TabType.ANNOUNCEMENTS
        idleUntil { shown?.map { it.subject } == listOf("Lab safety", "Welcome") }

        val events = mutableListOf<Any?>()
        // An Unconfined collector starts at once, so it records every event translatePost emits.
        GlobalScope.launch(kotlinx.coroutines.Dispatchers.Unconfined) { vm.eventFlow.collect { events += it } }
        val post = shown!![1]!!
        vm.translatePost(post, "es")
        // The translation emits two events, and the first one is Loading.
        idleUntil { events.size == 2 }
        assertEquals(ChatResultState.Loading::class, events[0]!!::class)
        // The translation rewrites the text and sets the translated flag on the same StreamUI
        // object taken from the list.
        assertEquals("[es] Welcome to Biology!" to true, post.post to post.translated)
    }
}
