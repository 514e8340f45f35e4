/*
 * Renders the behavior screen on RoomsStub with real chat and PBIS repositories, drives its notes
 * tab, and checks the guardian's reply on the server. shown wires a ChatRepository, a
 * PbisRepository and a note sender into one BehaviorViewModel. It shows BehaviorTabsTest's Tabs
 * parent under that view model and commits the screen into the parent's frame. The test waits on
 * views with idleUntil, switches pages without animation, and reads the teachers' thread back
 * through ChatApi. tearDown closes the database before stopping the server.
 */
package com.branelor.pbis.behavior

import a7.AppDispatchers
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import app.behavior.FetchClassRewardsUseCase
import app.behavior.FetchStudentNotesUseCase
import app.behavior.FetchStudentOverviewUseCase
import app.behavior.SendNoteAsMessageUseCaseImpl
import app.chat.data.toMessage
import app.chat.data.ChatRepository
import app.di.modules.MessagingModule
import app.mappers.DtoMapper
import app.pbis.PbisRepository
import app.result.ResultWrapper
import app.rooms.RoomsStub
import app.rooms.ScreenApp
import app.rooms.idleUntil
import app.rooms.show
import app.socket.WebSocketFactory
import app.support.core.CreateChatThreadUseCase
import app.support.core.SendMessageUseCase
import chat.remote.ChatApi
import com.branelor.arviola.R
import com.google.android.material.tabs.TabLayout
import core.FlagManager
import dagger.hilt.android.internal.managers.h_2
import kotlinx.coroutines.runBlocking
import network.NetworkMonitor
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import socket.SocketClient
import java.time.Duration

/** On screen: on the behavior screen's notes tab a guardian reads the teachers' notes and replies to one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ScreenApp::class)
class BehaviorNotesTest {
    private val stub = RoomsStub()
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    /**
     * The database is closed in tearDown.
     */
    private val database = h_2.g(MessagingModule(), context)

    @After
    fun tearDown() {
        database.close()
        stub.shutdown()
    }

    private fun <F : Fragment> shown(screen: F): F {
        // The chat repository uses the server's API, the database's chat store, and a socket
        // factory pointed at the server's URL.
        val chat = ChatRepository(stub.api<ChatApi>(), database.chatDatabase(), DtoMapper(), stub.classes, stub.roomsInfo,
            NetworkMonitor(context), WebSocketFactory(stub.server.url, SocketClient(OkHttpClient())), AppDispatchers(), FlagManager(context))
        val pbis = PbisRepository(stub.api())
        // The note sender creates or reuses the teacher's chat thread through the same chat
        // repository and sends the reply there.
        val sender = SendNoteAsMessageUseCaseImpl(stub.roomsInfo, ResultWrapper(chat, AppDispatchers()),
            CreateChatThreadUseCase(chat, stub.roomsInfo), SendMessageUseCase(chat, stub.roomsInfo), AppDispatchers())
        val viewModel = BehaviorViewModel(stub.auth, stub.classes, stub.roomsInfo, FetchClassRewardsUseCase(pbis),
            FetchStudentNotesUseCase(pbis), FetchStudentOverviewUseCase(pbis), sender, AppDispatchers())
        // commitNow adds the screen synchronously into the parent's tabcontent frame, so
        // requireView works right after this returns.
        show(BehaviorTabsTest.Tabs(), viewModel).childFragmentManager.beginTransaction().add(android.R.id.tabcontent, screen).commitNow()
        return screen
    }

    @Test
    fun aGuardianReadsTheNotesTabAndAReplyReachesTheTeachersThread() {
        val view = shown(BehaviorFragment()).requireView()
        val tabs = view.findViewById<TabLayout>(R.id.tab_layout)
        // The header shows the class once the view model has loaded it.
        idleUntil { view.findViewById<TextView>(R.id.header).text.toString() == "Biology 7A" }
        // The overview tab, shown first, loads what the tabs show.
        idleUntil { view.findViewById<RecyclerView>(R.id.student_overview_list)?.childCount == 2 }
        assertEquals(listOf("Overview", "Notes", "Activity log"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        // The notes tab, without the tab's slide (its animation doesn't run under Robolectric).
        view.findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(1, false)
        // Each round also advances the looper clock by 20 ms, so delayed work from the page switch
        // runs.
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); view.findViewById<RecyclerView>(R.id.notes_list)?.childCount == 2 }
        val list = view.findViewById<RecyclerView>(R.id.notes_list)
        fun row(i: Int) = list.getChildAt(i)
        assertEquals("Sam led the group work today.", row(0).findViewById<TextView>(R.id.tv_teachers_note_text).text.toString())
        // The first note starts expanded and the second collapsed.
        assertEquals(listOf(View.VISIBLE, View.GONE), (0..1).map { row(it).findViewById<View>(R.id.cl_teachers_note_wrapper).visibility })
        row(1).findViewById<View>(R.id.iv_expand_collapse).performClick()
        idleUntil { row(1).findViewById<View>(R.id.cl_teachers_note_wrapper).visibility == View.VISIBLE }

        row(0).findViewById<TextView>(R.id.et_message_text).text = "Thank you!"
        // "Thank you!" is 10 characters, so the counter reads 10 of its 500 limit.
        assertEquals("10/500", row(0).findViewById<TextView>(R.id.tv_characters_count).text.toString())
        row(0).findViewById<View>(R.id.btn_send_message).performClick()
        idleUntil {
            // Polls thread t1 on the server until its first message is the reply.
            runBlocking { stub.api<ChatApi>().getChatMessages("t1", null, "MESSAGES_FILTER_ALL", "") }.messages!!.first().content == "Thank you!"
        }
        // The reply names the note it answers, which the thread's note card shows.
        val reply = runBlocking { stub.api<ChatApi>().getChatMessages("t1", null, "MESSAGES_FILTER_ALL", "") }.messages!!.first()
        val card = app.chat.messages.ChatMapper().toMessageUI(DtoMapper().toMessage(reply)).associationUI
        // The card is a PbisNoteUI carrying the first note's text.
        assertEquals("Sam led the group work today.", (card as com.branelor.chat.ui.models.AssociationUI.PbisNoteUI).note)
    }
}
