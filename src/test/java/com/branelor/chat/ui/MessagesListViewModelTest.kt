/*
 * Tests MessagesListViewModel against a StubServer, going through the real ChatRepository,
 * database and ClassesViewModel, which are all built as fields before each test with the
 * guardian's token. The test observes threadsLiveData into shown and polls it with awaitThreads
 * while idling the main looper. It then changes what the server holds and which class is selected,
 * and waits for the list to follow. tearDown cancels the repository's scope before it closes the
 * database and shuts the server down, so that repository work does not outlive them.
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
import app.chat.messages.ChatMapper
import app.di.modules.MessagingModule
import app.mappers.DtoMapper
import app.net2.LmsRequestInterceptor
import app.socket.WebSocketFactory
import chat.remote.ChatApi
import classes.ClassesApi
import classes.ClassesViewModel
import classes.model.ClassSelection
import classes.model.ClassState
import com.branelor.chat.models.MessageThread
import com.branelor.chat.provider.repository.remote.models.CreateChatThreadRequestBodyDTO
import core.FlagManager
import dagger.hilt.android.internal.managers.h_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking
import mappers.ClassesMapper
import network.NetworkMonitor
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.converter.gson.GsonConverterFactory
import rooms.RoomsApi
import rooms.RoomsInfoRepository
import socket.SocketClient
import stubs.StubServer

/** The messages list shows the selected class's threads as the stand-in chat server holds them. */
@RunWith(RobolectricTestRunner::class)
class MessagesListViewModelTest {
    /**
     * Both tokens are registered before any request is made. Each client built later can then
     * authenticate as 10 or 12 by its token alone.
     */
    private val stub = StubServer().start().apply { school.accessTokens["guardian-token"] = 10; school.accessTokens["teacher-token"] = 12 }
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * Each call builds a fresh client whose AuthInterceptor carries the given token, so the
     * teacher's request in the test uses a different client from the guardian's field-built one.
     */
    private fun retrofit(token: String) = OkHttpClient.Builder().addInterceptor(AuthInterceptor(stub.url).apply { this.token = token }).build()
        .let { client -> c_2(2).b(stub.url).a(GsonConverterFactory.create()).apply { c = client }.c() }
    private val retrofit = retrofit("guardian-token")
    private val database = h_2.g(MessagingModule(), context)
    /**
     * load is collected to completion inside runBlocking, so room info is loaded before the
     * repository that receives rooms is built.
     */
    private val rooms = RoomsInfoRepository(retrofit.b(RoomsApi::class.java)).apply { runBlocking { load(null).collect {} } }
    private val classes = ClassesViewModel(LmsRequestInterceptor(), retrofit.b(ClassesApi::class.java), ClassesMapper(),
        CoroutineScope(Dispatchers.IO), FlagManager(context)).apply { state.value = ClassState(ClassSelection("Grade 3", id = "100")) }
    private val repository = ChatRepository(retrofit.b(ChatApi::class.java), database.chatDatabase(), DtoMapper(), classes, rooms,
        NetworkMonitor(context), WebSocketFactory(stub.url, SocketClient(OkHttpClient())), AppDispatchers(), FlagManager(context))
    private val viewModel = MessagesListViewModel(repository, ChatMapper(), classes, FlagManager(context), Analytics())
    private var shown: List<MessageThread>? = null

    @After
    fun tearDown() {
        // The scope is cancelled first, so no repository coroutine is still using the database or
        // the server when they close.
        repository.scope.cancel()
        database.close()
        stub.shutdown()
    }

    /** Observes the list until it shows [count] threads. */
    private fun awaitThreads(count: Int): List<MessageThread> {
        // Polls in 20 ms steps for up to 20 seconds. check throws with the last shown value, so a
        // timeout reports what the list held.
        val end = System.currentTimeMillis() + 20_000
        while (shown?.size != count) {
            check(System.currentTimeMillis() < end) { "timed out with $shown" }
            // Idling the main looper lets updates queued there reach the observer; without it,
            // shown would not change.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // shown cannot be null here, because the loop only ends once its size equals count.
        return shown!!
    }

    @Test
    fun theSelectedClassThreadsAreListedAsTheServerHoldsThem() {
        // observeForever needs no lifecycle, so this observer stays for the whole test and shown
        // always holds the latest list.
        viewModel.threadsLiveData.observeForever { shown = it }
        val first = awaitThreads(1).single()
        assertEquals("t1" to "Tess Teacher", first.id to first.title)
        // Ids are sorted so the check does not depend on the order of the participants.
        assertEquals(listOf("10", "12"), first.participants.map { it.id }.sorted())

        // A thread the teacher starts shows once the class is read again; another class has none.
        runBlocking { retrofit("teacher-token").b(ChatApi::class.java).createChatThread(CreateChatThreadRequestBodyDTO("100", listOf("10"))) }
        // A new ClassState with the same id "100" is assigned. The list must then grow from 1 to 2
        // threads.
        classes.state.value = ClassState(ClassSelection("Grade 3", id = "100"))
        assertEquals(listOf("Tess Teacher", "Tess Teacher"), awaitThreads(2).map { it.title })
        classes.state.value = ClassState(ClassSelection("Art", id = "200"))
        // This only returns once an empty list is published, not while shown is null. So the Art
        // class must actually produce a list.
        awaitThreads(0)
    }
}
