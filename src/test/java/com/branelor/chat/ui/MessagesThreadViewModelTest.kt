/*
 * Exercises MessagesThreadViewModel, along with the members, details and attachments view models,
 * against a StubServer. One ChatRepository and one database are built as fields, with the
 * guardian's token. The auth interceptor field sits in the only client, so setting its token to
 * null, or to the teacher's, changes who the server sees in the middle of a test. open collects
 * actionFlowCollector into events on an IO coroutine, opens t1 and waits for 20 messages. Tests
 * then act through onActionIntent or direct calls and poll with await, and stored reads a message
 * back from the local database.
 */
package com.branelor.chat.ui

import a7.AppDispatchers
import ai.b
import ai.c_2
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import analytics.Analytics
import app.auth.AuthInterceptor
import app.chat.data.ChatRepository
import app.chat.data.toChatThreadEntity
import app.chat.messages.ChatMapper
import app.coroutines.state.MessagesThreadAttachmentsDataSourceFactory
import com.branelor.chat.ui.attachments.MessagesThreadAttachmentsViewModel
import app.chat.messages.MessageAction
import app.chat.messages.MessageDraft
import app.chat.messages.MessageIdAction
import app.chat.messages.ShowOriginalText
import app.chat.messages.TranslateMessage
import app.chat.messages.SendMessage
import app.di.modules.MessagingModule
import app.mappers.DtoMapper
import app.net2.LmsRequestInterceptor
import app.result.ChatResultState
import app.result.ResultWrapper
import app.rooms.AttachmentsUIDataMapper
import app.socket.WebSocketFactory
import app.support.core.CreateChatThreadUseCase
import app.support.core.ResendMessageUseCase
import app.support.core.SendMessageUseCase
import attachments.sync.AttachmentsRepository
import attachments.sync.AttachmentsService
import chat.remote.ChatApi
import classes.ClassesApi
import classes.ClassesViewModel
import classes.model.ClassSelection
import classes.model.ClassState
import com.branelor.arviola.R
import com.branelor.chat.provider.repository.remote.models.MarkMessageAsReadRequestDTO
import com.branelor.attachments.provider.domain.Attachment
import com.branelor.chat.ui.models.MessageUI
import com.branelor.chat.ui.models.ParticipantUI
import com.branelor.chat.ui.models.RecipientUI
import com.branelor.chat.ui.models.ThreadUI
import core.FlagManager
import dagger.hilt.android.internal.managers.h_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import mappers.ClassesMapper
import network.NetworkMonitor
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import report.MessageReport
import retrofit2.converter.gson.GsonConverterFactory
import rooms.RoomsApi
import rooms.RoomsInfoRepository
import socket.SocketClient
import stubs.StubServer

/** The thread screen's view models against the stand-in chat server (guardian 10 in thread t1 with teacher 12). */
@RunWith(RobolectricTestRunner::class)
class MessagesThreadViewModelTest {
    private val stub = StubServer().start().apply { school.accessTokens["guardian-token"] = 10; school.accessTokens["teacher-token"] = 12 }
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * This single interceptor instance sits in client, so changing its token changes every
     * following request, including the repository's.
     */
    private val auth = AuthInterceptor(stub.url).apply { token = "guardian-token" }
    private val client = OkHttpClient.Builder().addInterceptor(auth).build()
    private val retrofit = c_2(2).b(stub.url).a(GsonConverterFactory.create()).apply { c = client }.c()
    private val database = h_2.g(MessagingModule(), context)
    private val rooms = RoomsInfoRepository(retrofit.b(RoomsApi::class.java)).apply { runBlocking { load(null).collect {} } }
    private val classes = ClassesViewModel(LmsRequestInterceptor(), retrofit.b(ClassesApi::class.java), ClassesMapper(),
        CoroutineScope(Dispatchers.IO), FlagManager(context)).apply { state.value = ClassState(ClassSelection("Grade 3", id = "100")) }
    private val repository = ChatRepository(retrofit.b(ChatApi::class.java), database.chatDatabase(), DtoMapper(), classes, rooms,
        NetworkMonitor(context), WebSocketFactory(stub.url, SocketClient(client)), AppDispatchers(), FlagManager(context))
    private val viewModel = MessagesThreadViewModel(rooms, repository, classes,
        AttachmentsRepository(retrofit.b(AttachmentsService::class.java)), ChatMapper(), AppDispatchers(), FlagManager(context),
        AppDispatchers(), ResultWrapper(repository, AppDispatchers()), SendMessageUseCase(repository, rooms),
        CreateChatThreadUseCase(repository, rooms), ResendMessageUseCase(repository, AppDispatchers()), Analytics(), AttachmentsUIDataMapper())
    /**
     * The list is filled from an IO coroutine and read on the test thread, so both sides lock on
     * it.
     */
    private val events = mutableListOf<MessageAction>()

    @After
    fun tearDown() {
        repository.unsubscribeFromChatThread("t1")
        repository.scope.cancel()
        database.close()
        stub.shutdown()
    }

    /** Lets the main looper run the view model's work until [done] holds. */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Idling the main looper runs whatever the view model has queued there, while the
            // sleep gives background threads time.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun open() {
        // Every action emitted is appended to events under its lock, for the rest of the test.
        CoroutineScope(Dispatchers.IO).launch { viewModel.actionFlowCollector.collect { synchronized(events) { events += it } } }
        viewModel.openThread(ThreadUI("t1", listOf(ParticipantUI("10", firstName = "Gail"), ParticipantUI("12", firstName = "Tess"))))
        await { viewModel.threadMessages.value.size >= 20 }
    }

    private fun message(content: String) = viewModel.threadMessages.value.firstOrNull { it.content == content }
    /**
     * Reads the thread's currently stored messages once and maps them back to entities to check
     * fields such as isFlagged. single fails if the id is missing or appears twice.
     */
    private fun stored(id: String) = runBlocking { repository.localSource.getThreadMessages("t1").first() }
        .map { it.toChatThreadEntity() }.single { it.id == id }

    @Test
    fun aSentMessageShowsInTheThreadAndAFailedOneCanBeResentOrDeleted() {
        open()
        // Only 12 is expected: the guardian's own participant, 10, is left out of the selected
        // thread.
        assertEquals(listOf("12"), viewModel.selectedThread.value!!.participants.map { it.id })

        viewModel.onActionIntent(SendMessage("See you at pickup"))
        await { message("See you at pickup")?.status == 0 }

        // With no token, the next send fails. The test expects status 2 and the error banner's
        // text in messagesState.
        auth.token = null
        viewModel.onActionIntent(SendMessage("Running late"))
        await { message("Running late")?.status == 2 }
        await { (viewModel.messagesState.value as? ChatResultState.ChatError)?.data == R.string.error_banner_content }

        auth.token = "guardian-token"
        // sendMessage with the failed message resends it once the token is back, and it must reach
        // the server.
        viewModel.sendMessage(message("Running late")!!)
        await { message("Running late")?.status == 0 }
        val page = runBlocking { repository.api.getChatMessages("t1", null, "MESSAGES_FILTER_UNSPECIFIED", "IGNORE_LAST_MESSAGE_READ_AT") }
        assertEquals("Running late", page.messages!!.first().content)

        auth.token = null
        viewModel.onActionIntent(SendMessage("Never mind"))
        await { message("Never mind")?.status == 2 }
        // Deleting a failed message removes it from threadMessages.
        viewModel.deleteMessage(message("Never mind")!!)
        await { message("Never mind") == null }
    }

    /** On a French device, so that translating changes the demo's English texts. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "fr")
    fun aTranslatedMessageShowsItsOriginalAgain() {
        open()
        // TranslateMessage is answered by a MessageDraft action. In fr, m23's "Message 23" comes
        // back as "[fr] 23 Message".
        viewModel.onActionIntent(TranslateMessage("m23"))
        await { synchronized(events) { events.any { it is MessageDraft } } }
        assertEquals("[${java.util.Locale.getDefault().language}] 23 Message", (events.first { it is MessageDraft } as MessageDraft).content)
        await { viewModel.threadMessages.value.single { it.id == "m23" }.isTranslated }

        // ShowOriginalText is answered by a MessageIdAction for m23, after which the message is no
        // longer translated.
        viewModel.onActionIntent(ShowOriginalText(viewModel.threadMessages.value.single { it.id == "m23" }))
        await { synchronized(events) { events.any { it is MessageIdAction && it.messageId == "m23" } } }
        await { !viewModel.threadMessages.value.single { it.id == "m23" }.isTranslated }
    }

    @Test
    fun aReportedMessageIsHiddenUntilTheFlagIsRemoved() {
        open()
        // Reporting m1 of t1 must give reportResult true, flag the stored copy and show the
        // message as flagged in the list.
        viewModel.reportMessage(MessageReport("m1", "BULLYING", chatThreadId = "t1"))
        await { viewModel.reportResult.value != null }
        assertEquals(true, viewModel.reportResult.value)
        assertTrue(stored("m1").isFlagged)
        await { viewModel.threadMessages.value.any { it.id == "m1" && it.isFlagged } }

        viewModel.removeFlag(viewModel.threadMessages.value.single { it.id == "m1" })
        await { viewModel.flagRemoval.value != null }
        // The outcome reaches the thread screen's events as the removed report's message id (MessageDeleteCoroutine).
        await { (viewModel.flagEvents.value as? app.chat.messages.ReportSucceeded)?.messageId == "m1" }
        assertEquals(false, stored("m1").isFlagged)
        // Removing the flag must leave the stored content unchanged.
        assertEquals("Message 1", stored("m1").content)
        // A report of the user's own message fails.
        viewModel.reportResult.value = null
        // This report has no chatThreadId, and the test expects reportResult false.
        viewModel.reportMessage(MessageReport("m2", "BULLYING"))
        await { viewModel.reportResult.value != null }
        assertEquals(false, viewModel.reportResult.value)
    }

    @Test
    fun attachmentsStopAtTenAndTheRecipientSearchNeedsThreeCharacters() {
        // There are 11 adds: the eleventh is refused, leaving 10 attachments and setting
        // chat_max_documents as the error.
        repeat(11) { viewModel.addAttachment(Attachment(id = "a$it", file_name = "p$it.jpg")) }
        await { viewModel.messagesState.value is ChatResultState.ChatError }
        assertEquals(10, viewModel.attachments.value!!.size)
        assertEquals(R.string.chat_max_documents, viewModel.messagesState.value.data)

        // The observer makes filteredRecipients compute its value as the inputs change.
        viewModel.filteredRecipients.observeForever { }
        viewModel.recipients.value = listOf(RecipientUI("12", firstName = "Tess", lastName = "Teacher"), RecipientUI("13", firstName = "Ted", lastName = "Coach"))
        // At two characters both recipients remain. " tea " trimmed to three characters matches
        // only Tess Teacher.
        viewModel.searchQuery.value = "te"
        assertEquals(2, viewModel.filteredRecipients.value!!.size)
        viewModel.searchQuery.value = " tea "
        assertEquals(listOf("12"), viewModel.filteredRecipients.value!!.map { it.id })
    }

    @Test
    fun theMembersScreenListsTheThreadsOtherMembers() = runBlocking {
        repository.fetchChatThread("t1", emptyList())
        val members = MessagesThreadMembersViewModel(rooms, repository, ChatMapper())
        members.loadMembers("t1")
        await { !members.members.value.isNullOrEmpty() }
        assertEquals(listOf("Tess Teacher"), members.members.value!!.map { it.fullName })
    }

    @Test
    fun anUploadedFileGoesWithTheNextMessageAndShowsInTheThreadsAttachments() {
        open()
        val folder = context.filesDir.path
        // The name that starts with ../ is expected to be rejected: only note.wav is added and
        // written into the folder.
        viewModel.uploadAttachment("../outside.wav", 3, "abc".byteInputStream(), folder)
        viewModel.uploadAttachment("note.wav", 3, "abc".byteInputStream(), folder)
        await { viewModel.attachments.value?.size == 1 }
        assertEquals("note.wav", viewModel.attachments.value!!.single().file_name)
        assertTrue(java.io.File(folder, "note.wav").exists())

        viewModel.onActionIntent(SendMessage("Voice note"))
        await { message("Voice note")?.status == 0 }
        // Sending is expected to empty the pending attachments.
        await { viewModel.attachments.value!!.isEmpty() }
        // chatThreadId is set before the paged list is observed, so the first page is loaded for
        // t1.
        val attachments = MessagesThreadAttachmentsViewModel(MessagesThreadAttachmentsDataSourceFactory(repository, ChatMapper()).apply { chatThreadId = "t1" })
        attachments.pagedList.observeForever { }
        await { attachments.pagedList.value?.size == 1 }
        // The thread's files must list the attachment of the sent message, by its id.
        assertEquals(message("Voice note")!!.messageAttachments.single().id, attachments.pagedList.value!![0]!!.id)
    }

    @Test
    fun theReadReceiptsScreenTellsWhoHasSeenAMessage() {
        open()
        viewModel.onActionIntent(SendMessage("Field trip form"))
        await { message("Field trip form")?.status == 0 }
        val details = MessagesThreadDetailsViewModel(repository, ChatMapper())
        /** Waits until Tess is listed as having seen the message ([seen]) or not. */
        fun shows(seen: Boolean) = await {
            // Receipts are loaded again on every poll, with a 200 ms pause before they are read.
            // That keeps the wait going until a load returns the expected split.
            details.loadReceipts(message("Field trip form")!!)
            Thread.sleep(200)
            val tess = listOf("Tess")
            details.seenBy.value!!.map { it.firstName } == (if (seen) tess else emptyList()) &&
                details.notSeenBy.value!!.map { it.firstName } == (if (seen) emptyList() else tess)
        }
        shows(seen = false)

        // As teacher 12, t1 is marked read through the shared interceptor, and then the guardian's
        // token is restored before t1 is reopened.
        auth.token = "teacher-token"
        runBlocking { repository.api.markMessagesAsRead(MarkMessageAsReadRequestDTO("t1")) }
        auth.token = "guardian-token"
        viewModel.openThread(viewModel.selectedThread.value!!)
        // Tess must now be in seenBy and no longer in notSeenBy.
        shows(seen = true)
    }
}

