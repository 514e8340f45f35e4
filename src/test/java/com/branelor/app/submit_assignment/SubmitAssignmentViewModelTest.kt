package com.branelor.app.submit_assignment

import a7.AppDispatchers
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.chat.data.ChatRepository
import app.common.base.To
import app.di.modules.MessagingModule
import app.files.FileSource
import app.mappers.DtoMapper
import app.navigation.AssignmentNavigator
import app.result.ChatResultState.ChatLoaded
import app.rooms.RoomsStub
import app.socket.WebSocketFactory
import app.submissions.SubmissionHistoryRepository
import app.support.core.CreateChatThreadUseCase
import app.support.core.SendMessageUseCase
import app.util.SharedHelpers
import attachments.Attachment
import attachments.sync.AttachmentsRepository
import core.FlagManager
import dagger.hilt.android.internal.managers.h_2
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import network.NetworkMonitor
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import socket.SocketClient
import viewassignment.LoadAssignmentTask
import viewassignment.SubmissionNavDirection

/** Job 27.2: turning in an assignment with an attachment stores a new version, and the history opens on it. */
@RunWith(RobolectricTestRunner::class)
class SubmitAssignmentViewModelTest {
    private val stub = RoomsStub()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val database = h_2.g(MessagingModule(), context)
    private val chat = ChatRepository(stub.api(), database.chatDatabase(), DtoMapper(), stub.classes, stub.roomsInfo,
        NetworkMonitor(context), WebSocketFactory(stub.server.url, SocketClient(OkHttpClient())), AppDispatchers(), FlagManager(context))
    private val history = SubmissionHistoryRepository(stub.api(), SharedHelpers())
    private val viewModel = SubmitAssignmentViewModel(context, stub.auth, history, stub.classes, chat,
        CreateChatThreadUseCase(chat, stub.roomsInfo), SendMessageUseCase(chat, stub.roomsInfo), stub.roomsInfo,
        AssignmentNavigator(DtoMapper(), 0), AttachmentsRepository(stub.api()), FileSource(stub.api(), AppDispatchers()))

    @After
    fun tearDown() {
        chat.scope.cancel()
        database.close()
        stub.shutdown()
    }

    @Test
    fun turningInStoresAVersionTheHistoryShows() = runBlocking {
        LoadAssignmentTask(viewModel, "501", null).invoke(this)
        val navigation = CompletableDeferred<To>()
        CoroutineScope(Dispatchers.Unconfined).launch { navigation.complete(viewModel.navEvents.first() as To) }

        val cell = Attachment("9", "cell.png", "", "image/png", status = 2)
        viewModel.submitAssignment(SubmissionUI(content = "My diagram", attachments = listOf(cell)))
        val end = System.currentTimeMillis() + 20_000
        while (!navigation.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val direction = navigation.await().directions as SubmissionNavDirection
        assertEquals("2026-12-20", direction.dueDate)
        val versions = (history.getSubmissionHistory(direction.submission.id) as ChatLoaded).data!!.histories
        assertEquals("My diagram" to listOf("9"), versions.last().submission.let { it.content to it.attachments.map { a -> a.id } })
    }
}
