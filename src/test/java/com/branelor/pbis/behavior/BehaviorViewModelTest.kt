/*
 * Drives BehaviorViewModel against the RoomsStub server. Each test builds a fresh view model,
 * fetches the student overview inside runBlocking, and then checks the state, the emitted events
 * or the views on screen. The state carries the selected student with points, the reward overview,
 * the activity log and a students list whose two entries are the notes. Those entries change
 * through onNoteEvent and handleAction. A reply goes out through SendNoteAction, is stored in the
 * stub's chat, and comes back as an OpenThreadEvent.
 */
package com.branelor.pbis.behavior

import a7.AppDispatchers
import app.behavior.FetchClassRewardsUseCase
import app.behavior.FetchStudentNotesUseCase
import app.behavior.FetchStudentOverviewUseCase
import app.pbis.PbisRepository
import app.pbis.notes.NoteToggledEvent
import app.rooms.RoomsStub
import kotlinx.coroutines.runBlocking
import org.junit.After
import androidx.test.core.app.ApplicationProvider
import app.behavior.SendNoteAsMessageUseCaseImpl
import app.chat.data.ChatRepository
import app.di.modules.MessagingModule
import app.mappers.DtoMapper
import app.pbis.notes.OpenThreadEvent
import app.result.ResultWrapper
import app.rooms.idleUntil
import app.socket.WebSocketFactory
import app.support.core.CreateChatThreadUseCase
import app.support.core.SendMessageUseCase
import chat.remote.ChatApi
import core.FlagManager
import dagger.hilt.android.internal.managers.h_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import network.NetworkMonitor
import okhttp3.OkHttpClient
import socket.SocketClient
import ui.SendNoteAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.rooms.ScreenApp
import app.rooms.show
import com.branelor.arviola.R
import loading.LoadingState
import success.SuccessState
import ui.ToggleStudentAction

/** A guardian's ward's overview, rewards within reach, activity and notes. */
@RunWith(RobolectricTestRunner::class)
class BehaviorViewModelTest {
    /**
     * JUnit 4 makes a new instance of the class for each test, so each test gets its own stub
     * server, and tearDown shuts it down.
     */
    private val stub = RoomsStub()

    @After
    fun tearDown() {
        // Closes the database opened by the field initialiser below, so none is left open when the
        // next test's instance builds its own.
        database.close()
        stub.shutdown()
    }

    /**
     * Property initialisers run in declaration order. The stub, declared above, already exists
     * when chat reads stub.api and stub.server.url; moving these fields above it would read an
     * uninitialised stub.
     */
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val database = h_2.g(MessagingModule(), context)
    /**
     * One chat repository per test instance, shared by every view model newViewModel builds in
     * that test.
     */
    private val chat = ChatRepository(stub.api<ChatApi>(), database.chatDatabase(), DtoMapper(), stub.classes, stub.roomsInfo,
        NetworkMonitor(context), WebSocketFactory(stub.server.url, SocketClient(OkHttpClient())), AppDispatchers(), FlagManager(context))

    /**
     * The three fetch use cases share one PbisRepository built on the stub's API, so they all read
     * the same served student.
     */
    private fun newViewModel(): BehaviorViewModel {
        val pbis = PbisRepository(stub.api())
        // The sender's thread creation and message sending both go through the shared chat
        // repository, so a reply lands in the stub's chat store, where the test later reads it
        // back by thread id.
        val sender = SendNoteAsMessageUseCaseImpl(stub.roomsInfo, ResultWrapper(chat, AppDispatchers()),
            CreateChatThreadUseCase(chat, stub.roomsInfo), SendMessageUseCase(chat, stub.roomsInfo), AppDispatchers())
        return BehaviorViewModel(
            stub.auth, stub.classes, stub.roomsInfo, FetchClassRewardsUseCase(pbis), FetchStudentNotesUseCase(pbis),
            FetchStudentOverviewUseCase(pbis), sender, AppDispatchers(),
        )
    }

    @Test
    fun overviewActivityAndNotesOfTheSelectedWard() {
        val vm = newViewModel()
        // runBlocking waits until the fetch returns, so the state read on the next line already
        // holds the loaded data.
        runBlocking { vm.fetchStudentOverviewUseCase() }
        val state = vm.state.value
        assertEquals(SuccessState, state.status)
        // The selected student is named Sam Student and holds 70 points.
        assertEquals("Sam Student" to 70, state.selectedSchool!!.fullName to state.selectedSchool!!.points)
        // 70 points reach the 50-point reward, not the 100-point one.
        assertEquals(listOf("50" to true, "100" to false), state.overview.map { it.points to it.isAvailable })
        // The activity entries come back in the order they are served.
        assertEquals(listOf("Late", "Helping others", "On task"), state.activityLog.map { it.name })
        // After loading, the first note is open and the second is closed.
        assertEquals(listOf(true, false), state.students.map { it.isExpanded })
        assertEquals("Sam led the group work today.", state.students[0].dateCreated)

        // Opening the second note leaves the first open too, so more than one note can be expanded
        // at once.
        vm.onNoteEvent(NoteToggledEvent(state.students[1].copy(isExpanded = true)))
        assertEquals(listOf(true, true), vm.state.value.students.map { it.isExpanded })
        // After the toggle, the second entry is the only one selected.
        vm.handleAction(ToggleStudentAction(vm.state.value.students[1].copy(selected = true)))
        assertEquals(listOf(false, true), vm.state.value.students.map { it.selected })
    }

    /** Without the server the tabs stop loading rather than wait for a student that doesn't come. */
    @Test
    fun aFailedStudentLookupEndsTheLoading() {
        val vm = newViewModel()
        // Stopping the server before the fetch makes the student lookup fail. The test requires
        // only that the status has moved off LoadingState, whatever state it ends in.
        stub.shutdown()
        runBlocking { vm.fetchStudentOverviewUseCase() }
        assertNotEquals(LoadingState, vm.state.value.status)
    }

    /** The notes tab on screen, once the student's two notes show. */
    private fun notesTab(): RecyclerView {
        val vm = newViewModel()
        runBlocking { vm.fetchStudentOverviewUseCase() }
        val notes = StudentNotesFragment()
        // The note fragment goes into the tab host's content container with commitNow, so its view
        // exists before requireView is called below.
        show(BehaviorTabsTest.Tabs(), vm).childFragmentManager.beginTransaction()
            .add(android.R.id.tabcontent, notes).commitNow()
        // Rows are laid out after the adapter receives the notes, so the helper polls until both
        // note rows are present.
        return notes.requireView().findViewById<RecyclerView>(R.id.notes_list).also { list -> idleUntil { list.childCount == 2 } }
    }

    /** A reply to a note goes to the family's thread with its teacher, tied to the note, and opens it. */
    @Test
    fun aReplyToANoteShowsInTheTeachersThread() {
        val vm = newViewModel()
        runBlocking { vm.fetchStudentOverviewUseCase() }
        val opened = mutableListOf<Any>()
        // An Unconfined launch runs the collector at once on this thread up to its first
        // suspension, so it is already collecting when handleAction emits.
        GlobalScope.launch(Dispatchers.Unconfined) { vm.events.collect { opened += it } }
        vm.handleAction(SendNoteAction(vm.state.value.students[0], "Thank you!"))
        // The thread is created and the message sent off the test thread, so the test waits for
        // the event to arrive.
        idleUntil { opened.isNotEmpty() }
        assertEquals("t1", (opened.single() as OpenThreadEvent).thread.id)
        // The test takes the first message the API returns as the newest in thread t1.
        val last = runBlocking { stub.api<ChatApi>().getChatMessages("t1", null, "MESSAGES_FILTER_ALL", "") }.messages!!.first()
        // Association id 7 ties the message to the note it answers.
        assertEquals("Thank you!" to "7", last.content to last.association?.id)
        assertEquals("BEHAVIOR", last.association?.type)
    }

    /** On screen: a reply typed under the open note of the notes tab and sent reaches the teacher's thread. */
    @Test
    @Config(application = ScreenApp::class)
    fun aReplySentFromTheNotesTabReachesTheChat() {
        val list = notesTab()
        val row = list.getChildAt(0)
        row.findViewById<EditText>(R.id.et_message_text).setText("Thank you!")
        // The counter shows typed length over the limit: "Thank you!" is 10 characters, giving
        // 10/500.
        assertEquals("10/500", row.findViewById<TextView>(R.id.tv_characters_count).text.toString())
        row.findViewById<View>(R.id.btn_send_message).performClick()
        // The send runs asynchronously, so the test polls the server until the newest message in
        // t1 carries the typed text.
        idleUntil { runBlocking { stub.api<ChatApi>().getChatMessages("t1", null, "MESSAGES_FILTER_ALL", "") }.messages!!.first().content == "Thank you!" }
    }

    /** On screen: the cancel button under the open note closes it. */
    @Test
    @Config(application = ScreenApp::class)
    fun theCancelButtonClosesTheOpenNote() {
        val list = notesTab()
        list.getChildAt(0).findViewById<View>(R.id.btn_cancel_message).performClick()
        // The wrapper is hidden only after the click is handled, so the test polls for GONE.
        idleUntil { list.getChildAt(0).findViewById<View>(R.id.cl_teachers_note_wrapper).visibility == View.GONE }
    }
}
