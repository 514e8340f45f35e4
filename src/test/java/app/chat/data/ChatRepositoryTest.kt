/*
 * Runs ChatRepository end to end against a StubServer's chat routes, covering list and thread
 * paging, thread lookup, read marks, failed and resent sends, message flags, translation and the
 * live socket. The fixture registers two access tokens, one for user 10 and one for user 12. The
 * shared AuthInterceptor sends the guardian's token unless a test changes auth.token, and every
 * request through the shared client then uses the new value. The repository is wired from a
 * MessagingModule database, a rooms repository loaded once when the test class is built, and
 * Retrofit APIs on that client. Workers come from ChatWorkerFactory with hand-built
 * WorkerParameters and are run directly through doWork, without WorkManager scheduling them.
 */
package app.chat.data

import a7.AppDispatchers
import ai.b
import ai.c_2
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.auth.AuthInterceptor
import app.chat.worker.ChatWorkerFactory
import app.chat.data.models.ChatThreadMessages
import app.di.modules.MessagingModule
import app.mappers.DtoMapper
import app.net2.LmsRequestInterceptor
import classes.ClassesApi
import classes.ClassesViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import mappers.ClassesMapper
import rooms.RoomsApi
import rooms.RoomsInfoRepository
import app.result.ChatResultState
import app.result.ResultWrapper
import app.socket.WebSocketFactory
import chat.remote.ChatApi
import com.branelor.chat.provider.domain.models.ChatParticipant
import com.branelor.chat.provider.domain.models.Message
import com.branelor.chat.provider.repository.remote.models.CreateChatThreadDTO
import com.branelor.chat.provider.repository.remote.models.LastMessageReadAtDTO
import com.branelor.chat.provider.repository.remote.models.MessageDTO
import com.branelor.app.submit_assignment.worker.AssignmentMessageThreadWorker
import com.branelor.chat.ui.worker.MessageThreadWorker
import core.FlagManager
import dagger.hilt.android.internal.managers.h_2
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import network.NetworkMonitor
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.converter.gson.GsonConverterFactory
import socket.SocketClient
import stubs.ChatRoutes
import stubs.StubServer

/** The chat repository, its workers and its socket against the stand-in chat server. */
@RunWith(RobolectricTestRunner::class)
class ChatRepositoryTest {
    /**
     * Each bearer token is tied to a user id: 10 is the guardian the tests load messages as, and
     * 12 is the teacher whose messages and read marks appear.
     */
    private val stub = StubServer().start().apply {
        school.accessTokens["guardian-token"] = 10
        school.accessTokens["teacher-token"] = 12
    }
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * Tests set token to null or to the teacher's token to act as a signed-out user or as another
     * user, and every call through client sees the change.
     */
    private val auth = AuthInterceptor(stub.url).apply { token = "guardian-token" }
    private val client = OkHttpClient.Builder().addInterceptor(auth).build()
    private val database = h_2.g(MessagingModule(), context)
    /**
     * Rooms info is loaded once, blocking, while the test class is being built, so the repository
     * has it before any test runs.
     */
    private val rooms = RoomsInfoRepository(retrofit(client).b(RoomsApi::class.java)).apply { runBlocking { load(null).collect() } }
    private val repository = ChatRepository(
        api(client), database.chatDatabase(), DtoMapper(),
        ClassesViewModel(LmsRequestInterceptor(), retrofit(client).b(ClassesApi::class.java), ClassesMapper(), CoroutineScope(Dispatchers.IO), FlagManager(context)),
        rooms, NetworkMonitor(context), WebSocketFactory(stub.url, SocketClient(client)), AppDispatchers(), FlagManager(context),
    )

    private fun retrofit(client: OkHttpClient) = c_2(2).b(stub.url).a(GsonConverterFactory.create()).apply { c = client }.c()

    private fun api(client: OkHttpClient): ChatApi = retrofit(client).b(ChatApi::class.java)

    @After
    fun tearDown() {
        // The database is closed before the stub stops, so no connection outlives the test.
        database.close()
        stub.shutdown()
    }

    /**
     * Returns the first value of the local flow of a thread's stored messages, that is, what
     * storage holds at this moment.
     */
    private suspend fun stored(threadId: String) = repository.localSource.getThreadMessages(threadId).first()

    @Test
    fun theListPageNamesAThreadWithoutTitleAfterItsOtherMembers() = runBlocking {
        // The only thread has no title, so the page names it after its members other than the
        // guardian, which gives the teacher.
        val page = ChatResultMapper(repository, "", 20)().data as chat.ChatModel
        assertEquals(listOf("Tess Teacher"), page.chat_thread.map { it.title.trim() })
    }

    @Test
    fun aNewConversationFindsTheClassThreadWithTheSameMembersOnly() = runBlocking {
        val find = ResultWrapper(repository, AppDispatchers())
        // Class 100, creator 10 and the member list [12] match t1 exactly. With [11] the members
        // differ, and the lookup gives code 404.
        assertEquals("t1", find("100", "10", listOf("12")).data!!.id)
        assertEquals(404, find("100", "10", listOf("11")).code)
    }

    @Test
    fun threadPagesFollowTheirRemoteKeyToTheOldestMessage() = runBlocking {
        // The first page holds 20 messages, and its cursor is saved as the thread's remote key.
        // The page fetched with that key holds the 5 oldest messages, newest first, and has no
        // further cursor. Both pages are stored, so 20 + 5 = 25 messages.
        val first = repository.loadMessages("t1", "10", System.currentTimeMillis(), null).data as ChatThreadMessages
        assertEquals(20, first.messages.size)
        repository.insertRemoteKey("t1", "Tess Teacher", first.nextCursor!!)

        val key = repository.getRemoteKeys("t1")!!
        val second = repository.loadMessages("t1", "10", System.currentTimeMillis(), key.nextKey).data as ChatThreadMessages
        assertEquals(listOf("Message 5", "Message 4", "Message 3", "Message 2", "Message 1"), second.messages.map { it.content })
        assertEquals(null, second.nextCursor)
        assertEquals(25, stored("t1").size)
        // The thread's members are stored with it, for the "seen by" lists.
        assertEquals("Tess", repository.localSource.getParticipant("12")!!.firstName)
    }

    @Test
    fun aPageFetchedBeforeALiveReadMarkLeavesItsMessagesSeen() = runBlocking {
        // The teacher's live read mark, then a page that the server gave before it (no read by the teacher yet).
        UpdateLastReadAt(repository, LastMessageReadAtDTO("t1", "12", System.currentTimeMillis().toString()))()
        repository.loadMessages("t1", "10", System.currentTimeMillis(), null)
        // Waits for every job the repository launched in its own scope, so the stored messages are
        // read only after background writes finish.
        repository.scope.coroutineContext[Job]!!.children.forEach { it.join() }
        // Every stored message's read receipts must contain the quoted id "12", so the earlier
        // page did not drop the live read mark.
        assertTrue(stored("t1").all { "\"12\"" in it.readReceipts.orEmpty() })
    }

    @Test
    fun aMessageThatFailedToSendIsKeptAsFailedAndGoesOutWhenResent() = runBlocking {
        val draft = Message(chatThreadId = "t1", createdBy = ChatParticipant(id = "10", userId = "10"),
            content = "See you at pickup", status = 1, deliveryId = UUID.randomUUID().toString())
        repository.saveMessage(draft)

        // Without a token the send is refused, so doWork returns Failure and the stored status
        // changes from 1 to 2.
        auth.token = null
        assertTrue(worker().doWork() is ListenableWorker.Result.Failure)
        assertEquals(2, repository.getChatThread(draft.deliveryId).status)

        auth.token = "guardian-token"
        // The same deliveryId is saved again with status 1 before the worker runs again; this time
        // the send goes through and the status becomes 0.
        repository.saveMessage(draft.copy(status = 1))
        assertTrue(worker().doWork() is ListenableWorker.Result.Success)
        assertEquals(0, repository.getChatThread(draft.deliveryId).status)
        val page = repository.loadMessages("t1", "10", System.currentTimeMillis(), null).data as ChatThreadMessages
        // The sent text heads the newest page, so the server now holds the message.
        assertEquals("See you at pickup", page.messages.first().content)
    }

    @Test
    fun aFlaggedMessageIsHiddenUntilItsFlagIsRemoved() = runBlocking {
        val results = mutableListOf<Any?>()
        // The single emitted result carries the MessageDTO the server returned; its flag id is
        // used below to remove the flag.
        FlagMessageFlow(repository, "t1", "m1", "BULLYING", "Unkind words")(FlowCollector { results += it })
        val flagged = (results.single() as ChatResultState<*>).data as MessageDTO
        // Loading with time 0 and cursor m2 returns the page that holds m1; while m1 is flagged,
        // its content comes back empty.
        val hidden = (repository.loadMessages("t1", "10", 0, "m2").data as ChatThreadMessages).messages.single { it.id == "m1" }
        assertTrue(hidden.isFlagged)
        assertEquals("", hidden.content)

        // Removing the flag by its id brings m1 back unflagged, with its text restored.
        ChatsFlowCollector(repository, flagged.flagDetails!!.messageFlagId!!)(FlowCollector { results += it })
        val shown = (repository.loadMessages("t1", "10", 0, "m2").data as ChatThreadMessages).messages.single { it.id == "m1" }
        assertEquals(false, shown.isFlagged)
        assertEquals("Message 1", shown.content)
        // A teacher's own message can't be reported by the teacher.
        auth.token = "teacher-token"
        results.clear()
        FlagMessageFlow(repository, "t1", "m1", "BULLYING", "Unkind words")(FlowCollector { results += it })
        // The refused report arrives as a result carrying code 422 instead of as an exception.
        assertEquals(422, (results.single() as ChatResultState<*>).code)
    }

    @Test
    fun aReportGoesToTheServerWithItsThreadAndComment() = runBlocking {
        FlagMessageFlow(repository, "t1", "m1", "BULLYING", "Unkind words")(FlowCollector { })
        // Reads the flag as the chat routes recorded it, to check that the request named the
        // thread and carried the comment.
        val flag = stub.areas.filterIsInstance<ChatRoutes>().single().flagOf("m1")
        assertEquals(listOf("t1", "Unkind words"), listOf(flag?.chatThreadId, flag?.comment))
    }

    @Test
    fun translationsComeFromTheMessageText() = runBlocking {
        // Only the first emission is read; its data holds the text the stub built from m3's
        // content for language es.
        val translated = repository.translateFlow("m3", "es").first().data!!
        assertEquals("[es] 3 Message", translated.text)
    }

    @Test
    fun theSocketBringsNewMessagesAndReconnectsAfterTheServerDropsIt() = runBlocking {
        // A second API client authenticated with the teacher's token posts the messages that the
        // guardian's subscription should receive.
        val teacher = api(OkHttpClient.Builder().addInterceptor(AuthInterceptor(stub.url).apply { token = "teacher-token" }).build())
        // Subscribes the repository to thread t1 as user 10 before any message is sent.
        repository.subscribeToChatThread("100", "t1", "10")

        // Sends again, each time with a new deliveryId, until the text shows up in storage, so a
        // message sent before the socket is connected is retried. The test fails after 20 seconds
        // if the text never arrives.
        suspend fun sendAndAwait(text: String) = withTimeout(20_000) {
            while (stored("t1").none { it.content == text }) {
                teacher.sendMessage("t1", CreateChatThreadDTO("t1", emptyList(), text, null, UUID.randomUUID().toString(), "IGNORE_LAST_MESSAGE_READ_AT"))
                delay(1_000)
            }
        }
        sendAndAwait("Before the drop")
        // Dropping every server connection means the second text can reach storage only after the
        // socket reconnects.
        stub.areas.filterIsInstance<ChatRoutes>().single().dropConnections()
        sendAndAwait("After the drop")
        // A received message is marked read, and the read mark comes back over the socket.
        withTimeout(10_000) {
            // Polls every 200 ms, for up to 10 seconds, until the first stored message has a
            // receipt from user 10.
            while (repository.localSource.getMessageWithReceipts(stored("t1").first().deliveryId)?.receipts.orEmpty()
                    .none { it.userId == "10" }) delay(200)
        }
        // "Seen by" a message: the members whose read mark is newer than it, its sender left out.
        repository.loadMessages("t1", "10", System.currentTimeMillis(), null)
        val received = repository.mapper.toMessage(stored("t1").first { it.content == "After the drop" })
        // The teacher, user 12, sent this message and so is left out; the expected result is Grace
        // alone.
        assertEquals(listOf("Grace"), ObserveReadReceipts(repository, received)().first().map { it.firstName })
        // A message sent in the background counts as sent once the socket brings it back.
        val draft = Message(chatThreadId = "t1", createdBy = ChatParticipant(id = "10", userId = "10"),
            content = "On my way", status = 1, deliveryId = UUID.randomUUID().toString())
        repository.saveMessage(draft)
        // Unlike MessageThreadWorker, this worker is given the draft's deliveryId as message_id in
        // its input data.
        val sender = ChatWorkerFactory(repository).createWorker(context, AssignmentMessageThreadWorker::class.java.name,
            params(Data.Builder().putString("message_id", draft.deliveryId).build())) as AssignmentMessageThreadWorker
        assertTrue(sender.doWork() is ListenableWorker.Result.Success)
        // Unsubscribes from t1 before tearDown shuts the stub down.
        repository.unsubscribeFromChatThread("t1")
    }

    /**
     * Builds a MessageThreadWorker through the factory with empty input data, the same way for the
     * failed run and the resent run.
     */
    private fun worker() =
        ChatWorkerFactory(repository).createWorker(context, MessageThreadWorker::class.java.name, params(Data.EMPTY)) as MessageThreadWorker

    /**
     * Builds the parameters by hand: a random id, the given input, no tags, run attempt 1, a new
     * single-thread executor, and progress and foreground updaters whose futures are never
     * completed.
     */
    private fun params(input: Data): WorkerParameters {
        val executor = Executors.newSingleThreadExecutor()
        return WorkerParameters(UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 1,
            executor, WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
            { _, _, _ -> SettableFuture.create<Void>() }, { _, _, _ -> SettableFuture.create<Void>() })
    }
}
