/*
 * Shows MessagesListFragment with a MessagesListViewModel built on a ChatRepository that talks to
 * RoomsStub and stores into the database field. One test checks that the selected class's threads
 * appear with their unread counts. The other selects class 101 before the view model exists and
 * checks the empty state. tearDown cancels the repository's scope before closing the database, so
 * no pending chat work writes to a closed database. The private await helper advances the main
 * looper's clock and throws "timed out" after 20 seconds.
 */
package com.branelor.chat.ui

import a7.AppDispatchers
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import analytics.Analytics
import app.chat.data.ChatRepository
import app.chat.messages.ChatMapper
import app.di.modules.MessagingModule
import app.mappers.DtoMapper
import app.rooms.RoomsStub
import app.rooms.ScreenApp
import app.rooms.show
import app.socket.WebSocketFactory
import com.branelor.arviola.R
import core.FlagManager
import dagger.hilt.android.internal.managers.h_2
import kotlinx.coroutines.cancel
import network.NetworkMonitor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import socket.SocketClient
import chat.remote.ChatApi
import kotlinx.coroutines.runBlocking

/**
 * The messages list shows the class's threads the server holds, with their unread counts;
 * a class without threads shows the empty-state texts instead, and the loading indicator goes off.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ScreenApp::class)
class MessagesListFragmentTest {
    private val stub = RoomsStub()
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val database = h_2.g(MessagingModule(), context)
    /**
     * WebSocketFactory gets the stub's URL and its OkHttp client, so socket traffic reaches the
     * same server as the API.
     */
    private val repository = ChatRepository(stub.api(), database.chatDatabase(), DtoMapper(), stub.classes, stub.roomsInfo,
        NetworkMonitor(context), WebSocketFactory(stub.server.url, SocketClient(stub.client)), AppDispatchers(), FlagManager(context))

    @After
    fun tearDown() {
        repository.scope.cancel()
        database.close()
        stub.shutdown()
    }

    @Test
    fun theClassThreadsShowWithTheirUnreadCounts() {
        val viewModel = MessagesListViewModel(repository, ChatMapper(), stub.classes, FlagManager(context), Analytics())
        // An empty Bundle is passed as arguments, so the fragment has an arguments bundle holding
        // no values.
        val fragment = show(MessagesListFragment().apply { arguments = Bundle() }, viewModel)
        val list = fragment.binding.recyclerView
        // findViewHolderForAdapterPosition(0) is non-null only once the first row has been bound
        // and laid out.
        await { list.findViewHolderForAdapterPosition(0) != null }
        assertFalse(fragment.binding.tvNoMessages.isShown)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Tess Teacher", row.findViewById<TextView>(R.id.tvThreadTitle).text.toString().trim())
        // The expected count comes from the server via fetchChatThreads rather than a fixed
        // number, so the row must show whatever unread count the server holds for thread t1.
        val unread = runBlocking { stub.api<ChatApi>().fetchChatThreads("", 20) }.chatThreads!!.single { it?.id == "t1" }!!.unreadCount
        assertEquals(unread.toString(), row.findViewById<TextView>(R.id.tvUnread).text.toString())
    }

    @Test
    fun aClassWithoutThreadsShowsTheEmptyState() {
        // Class 101 is selected before the view model is built, so the view model starts on a
        // class with no threads.
        runBlocking { stub.classes.selectClass(stub.classes.classes.value.first { it.id == "101" }) }
        val viewModel = MessagesListViewModel(repository, ChatMapper(), stub.classes, FlagManager(context), Analytics())
        val fragment = show(MessagesListFragment().apply { arguments = Bundle() }, viewModel)
        await { fragment.binding.tvNoMessages.isShown }
        assertTrue(fragment.binding.tvCreateMessage.isShown)
        assertFalse(fragment.binding.wlpProgressList.isShown)
        // With no threads the adapter holds no items, and the progress indicator checked above
        // must be hidden.
        assertEquals(0, fragment.binding.recyclerView.adapter!!.itemCount)
    }

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // idleFor advances the looper clock by 20 ms and runs whatever falls due, so delayed
            // posts run too, not only those already due.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }
}
