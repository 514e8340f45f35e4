/*
 * Drives MessagesThreadFragment and several neighbouring screens under Robolectric against
 * RoomsStub. Every test shares one MessagesThreadViewModel, ChatRepository and database built as
 * fields. Each test shows a screen with show, acts on real views through clicks, typed text, key
 * events and activity results, then polls with await until the list, the view model or the server
 * reaches the expected state. Server state is read back through getChatMessages. navigation
 * attaches a NavHostController to the fragment's view, so navigations can be checked by
 * destination id. tearDown unsubscribes from t1 and cancels the repository scope before closing
 * the database and the stub.
 */
package com.branelor.chat.ui

import a7.AppDispatchers
import android.os.Looper
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.NavDestination
import androidx.navigation.Navigator
import com.branelor.chat.ui.attachments.MessagesThreadAttachmentsViewModel
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import analytics.Analytics
import app.chat.data.ChatRepository
import app.chat.messages.ChatMapper
import app.di.modules.MessagingModule
import app.mappers.DtoMapper
import app.result.ResultWrapper
import app.rooms.AttachmentsUIDataMapper
import app.rooms.RoomsStub
import app.rooms.ScreenApp
import app.rooms.show
import app.socket.WebSocketFactory
import app.support.core.CreateChatThreadUseCase
import app.support.core.ResendMessageUseCase
import app.support.core.SendMessageUseCase
import attachments.sync.AttachmentsRepository
import chat.remote.ChatApi
import chat.ui.adapters.MessagesThreadAdapter2
import chat.ui.adapters.ReceivedMessageViewHolder
import chat.ui.adapters.SentMessageViewHolder
import com.branelor.chat.provider.repository.remote.models.CreateChatThreadDTO
import com.branelor.arviola.R
import com.branelor.chat.ui.models.MessageUI
import com.branelor.chat.ui.models.ParticipantUI
import com.branelor.chat.ui.models.RecipientUI
import com.branelor.chat.ui.models.ThreadUI
import com.google.android.material.textfield.TextInputEditText
import core.FlagManager
import dagger.hilt.android.internal.managers.h_2
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import models.MessageType
import network.NetworkMonitor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import socket.SocketClient

/** The thread screen shows the server's messages of thread t1, and what the guardian sends there reaches the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ScreenApp::class)
class MessagesThreadFragmentTest {
    /**
     * One RoomsStub supplies the API, classes, room info, server URL and HTTP client, so every
     * part built below talks to the same server.
     */
    private val stub = RoomsStub()
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val database = h_2.g(MessagingModule(), context)
    /**
     * This repository is also handed to the details, members and attachments view models that some
     * tests build, so all of them read the same stored data.
     */
    private val repository = ChatRepository(stub.api(), database.chatDatabase(), DtoMapper(), stub.classes, stub.roomsInfo,
        NetworkMonitor(context), WebSocketFactory(stub.server.url, SocketClient(stub.client)), AppDispatchers(), FlagManager(context))
    /**
     * The same view model instance is given to every screen shown. That lets a test read
     * threadMessages, flagEvents and reportResult directly after acting on the views.
     */
    private val viewModel = MessagesThreadViewModel(stub.roomsInfo, repository, stub.classes, AttachmentsRepository(stub.api()),
        ChatMapper(), AppDispatchers(), FlagManager(context), AppDispatchers(), ResultWrapper(repository, AppDispatchers()),
        SendMessageUseCase(repository, stub.roomsInfo), CreateChatThreadUseCase(repository, stub.roomsInfo),
        ResendMessageUseCase(repository, AppDispatchers()), Analytics(), AttachmentsUIDataMapper())

    @After
    fun tearDown() {
        // Unsubscribing from t1 comes before cancelling the scope and closing the database and
        // stub, since most tests open that thread.
        repository.unsubscribeFromChatThread("t1")
        repository.scope.cancel()
        database.close()
        stub.shutdown()
    }

    private fun await(done: () -> Boolean) {
        // Waits in 20 ms steps for up to 20 seconds, then check fails with "timed out".
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Lets the frames run too, so the list lays out its new rows.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            // The real sleep gives background threads time. idleFor only advances the main
            // looper's clock and runs its tasks.
            Thread.sleep(20)
        }
    }

    /** The app's graph on plain navigators, at the thread screen, as [fragment]'s NavController. */
    private fun navigation(fragment: MessagesThreadFragment) = androidx.navigation.NavHostController(context).apply {
        setViewModelStore(androidx.lifecycle.ViewModelStore())
        // A bare navigator is registered for the "fragment" and "dialog" types, so the graph can
        // be inflated and navigated without any fragment being created. Each navigator only makes
        // plain NavDestinations.
        listOf("fragment", "dialog").forEach { navigatorProvider.addNavigator(it, object : Navigator<NavDestination>() { override fun createDestination() = NavDestination(it) }) }
        setGraph(R.navigation.media_navigation_graph)
        // Going into the rooms graph, then the messages graph, then along the thread action puts
        // the controller on the thread screen. Later actions from the fragment then resolve from
        // that screen.
        listOf(R.id.rooms_navigation_graph, R.id.messages_nav_graph, R.id.action_messagesFragment_to_messagesThreadFragment).forEach(::navigate)
        // Setting the controller on the fragment's root view lets navigation lookups that start
        // from its views find this controller.
        androidx.navigation.Navigation.setViewNavController(fragment.requireView(), this)
    }

    /** The text of the newest message row (the list is reversed, so it is at the bottom). */
    private fun rows(list: RecyclerView) = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tvContent)?.text?.toString() }

    /**
     * Adapter position 0 is the newest message. The result is null until that position's holder
     * has been laid out.
     */
    private fun newestRow(list: RecyclerView) =
        list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tvContent)?.text?.toString()

    /** On a French device, so that translating changes the demo's English texts. */
    @Test
    @Config(qualifiers = "fr")
    fun theThreadShowsTheServersMessagesAndSendsTheTypedOne() {
        val thread = ThreadUI("t1", listOf(ParticipantUI("10", firstName = "Grace"), ParticipantUI("12", firstName = "Tess")), "Tess Teacher")
        val fragment = show(MessagesThreadFragment().apply { arguments = bundleOf("thread" to thread) }, viewModel)
        // With no item animator, rows are placed without animation frames, so holders are at their
        // final positions when they are read.
        val list = fragment.binding.rvMessages.apply { itemAnimator = null }
        // Waits for at least 20 items and a laid-out bottom row before comparing with the server.
        await { list.adapter!!.itemCount >= 20 && newestRow(list) != null }
        val latest = runBlocking { stub.api<ChatApi>().getChatMessages("t1", null, "MESSAGES_FILTER_UNSPECIFIED", "IGNORE_LAST_MESSAGE_READ_AT") }
        // The first message of the server's page must be the one at the bottom, so the list's
        // order matches the page's.
        assertEquals(latest.messages!!.first().content, newestRow(list))
        assertEquals("Tess Teacher", fragment.binding.headerTitle.text.toString())

        fragment.binding.senderBox.findViewById<TextInputEditText>(R.id.messageEditText).setText("See you at pickup")
        // The text field's end icon is what sends the typed text here.
        fragment.binding.senderBox.findViewById<android.view.View>(com.google.android.material.R.id.text_input_end_icon).performClick()
        // Both the row and the view model are waited for. The row must show the text, and the test
        // expects status 0 once the server has taken the message.
        await { newestRow(list) == "See you at pickup" && viewModel.threadMessages.value.first().status == 0 }
        val page = runBlocking { stub.api<ChatApi>().getChatMessages("t1", null, "MESSAGES_FILTER_UNSPECIFIED", "IGNORE_LAST_MESSAGE_READ_AT") }
        assertEquals("See you at pickup", page.messages!!.first().content)
        // The user's own message shows as sent (view type 1), the teacher's below as received (0).
        assertEquals(1, list.adapter!!.getItemViewType(0))

        // What the teacher sends through the server arrives over the socket.
        stub.server.school.accessTokens["teacher-token"] = 12
        // A separate Retrofit client with the teacher's token sends as 12, outside this
        // repository, so the message can reach the screen only by the repository's socket.
        val teacher = retrofit2.Retrofit.Builder().baseUrl(stub.server.url).addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
            .client(okhttp3.OkHttpClient.Builder().addInterceptor(app.auth.AuthInterceptor(stub.server.url).apply { token = "teacher-token" }).build())
            .build().create(ChatApi::class.java)
        // Starting at 0 makes the first pass send at once, since the time elapsed since 0 is far
        // over 2,000 ms. After that, the message is resent at most every 2 seconds.
        var sentAt = 0L
        await {
            // Sent again until the socket, which may still be connecting, brings it.
            if (viewModel.threadMessages.value.none { it.content == "Running late" } && System.currentTimeMillis() - sentAt > 2_000) {
                // Each resend carries a new random UUID as its delivery id. Resending stops once
                // any copy shows up in threadMessages.
                runBlocking { teacher.sendMessage("t1", CreateChatThreadDTO("t1", emptyList(), "Running late", null, java.util.UUID.randomUUID().toString(), "IGNORE_LAST_MESSAGE_READ_AT")) }
                sentAt = System.currentTimeMillis()
            }
            newestRow(list) == "Running late"
        }
        // The newest row is now the teacher's message, so its view type is 0.
        assertEquals(0, list.adapter!!.getItemViewType(0))

        // A received message's options translate it in its row.
        await { rows(list).contains("Message 25") }
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tvContent).text.toString() == "Message 25" }
            .findViewById<android.view.View>(R.id.cardContent).performClick()
        // The sheet is looked up by tag in the fragment's child FragmentManager, which is where
        // the fragment adds it.
        await { fragment.childFragmentManager.findFragmentByTag("MessageOptionsBottomSheetDialog") != null }
        (fragment.childFragmentManager.findFragmentByTag("MessageOptionsBottomSheetDialog") as MessageOptionsBottomSheetDialog)
            .binding!!.btnShowOriginal.performClick()
        // The expected text is tagged with the device language and has its words reversed. With
        // the fr qualifier, "Message 25" becomes "[fr] 25 Message".
        await { rows(list).contains("[${java.util.Locale.getDefault().language}] 25 Message") }
    }

    @Test
    fun aPickedFileWaitsInTheSenderBoxAndGoesWithTheNextMessage() {
        val thread = ThreadUI("t1", listOf(ParticipantUI("12", firstName = "Tess")), "Tess Teacher")
        val fragment = show(MessagesThreadFragment().apply { arguments = bundleOf("thread" to thread) }, viewModel)
        await { fragment.binding.rvMessages.adapter!!.itemCount >= 20 }
        // A file the resolver can open and measure (AttachmentUploadCoroutine asks for its length).
        val file = android.net.Uri.fromFile(java.io.File(context.filesDir, "trip-form.pdf").apply { writeText("signed") })
        // The attach button starts an activity for result, and Robolectric records it without
        // launching anything.
        fragment.binding.senderBox.findViewById<android.view.View>(R.id.btnaddAttachment).performClick()
        val activity = shadowOf(fragment.requireActivity())
        // receiveResult answers that same intent with RESULT_OK and the file's Uri as its data, as
        // a file picker would.
        activity.receiveResult(activity.nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK,
            android.content.Intent().setData(file))
        val documents = fragment.binding.senderBox.findViewById<RecyclerView>(R.id.rvDocumentsAttachments)
        // Exactly one entry, showing the picked file's name, means the file waits in the sender
        // box.
        await { documents.childCount == 1 && documents.getChildAt(0).findViewById<TextView>(R.id.attachmentView).text.toString() == "trip-form.pdf" }

        fragment.binding.senderBox.findViewById<TextInputEditText>(R.id.messageEditText).setText("The signed form")
        fragment.binding.senderBox.findViewById<android.view.View>(com.google.android.material.R.id.text_input_end_icon).performClick()
        // Status 0 on the newest message, with the typed text, marks the send as finished. The
        // server page must then show one attachment on that message.
        await { viewModel.threadMessages.value.first().let { it.content == "The signed form" && it.status == 0 } }
        val page = runBlocking { stub.api<ChatApi>().getChatMessages("t1", null, "MESSAGES_FILTER_UNSPECIFIED", "IGNORE_LAST_MESSAGE_READ_AT") }
        assertEquals(1, page.messages!!.first().attachments!!.size)
        // The documents list is expected to hide once the message is sent, leaving the sender box
        // empty.
        await { documents.visibility == android.view.View.GONE }

        // Navigation is attached only after sending, starting at the thread screen, so the info
        // and files actions can be followed from there.
        val nav = navigation(fragment)
        // The sent message's info button opens its read receipts: the teacher hasn't read it yet.
        val sent = viewModel.threadMessages.value.first().deliveryId
        // Waits until receipts are stored locally, so the details screen has something to list.
        await { runBlocking { repository.localSource.getMessageWithReceipts(sent)?.receipts.orEmpty().isNotEmpty() } }
        // A lambda is used so each read fetches whichever holder is currently bound at position 0.
        val first = { fragment.binding.rvMessages.findViewHolderForAdapterPosition(0)?.itemView }
        await { first()?.findViewById<TextView>(R.id.tvContent)?.text?.toString() == "The signed form" }
        // The sent message's file row shows its options button, which opens the file's options sheet, offering the sender only to delete it.
        val found = ArrayList<android.view.View>()
        // findViewsWithText searches the whole row. The file name must appear exactly once, and
        // the parent of that view is the file row.
        first()!!.findViewsWithText(found, "trip-form.pdf", android.view.View.FIND_VIEWS_WITH_TEXT)
        val row = found.single().parent as android.view.View
        row.performClick()
        row.findViewById<android.view.View>(R.id.bOptions).performClick()
        val options = { fragment.childFragmentManager.findFragmentByTag("AttachmentOptionsBottomSheetDialog") as com.branelor.chat.ui.attachments.AttachmentOptionsBottomSheetDialog? }
        await { options()?.view != null }
        // The flags are in the order delete, view, report: only delete is visible for the sender's
        // own file.
        assertEquals(listOf(true, false, false), options()!!.binding.run {
            listOf(btnDeleteAttachment, btnViewAttachment, btnReportAttachment).map { it.visibility == android.view.View.VISIBLE } })
        options()!!.dismiss()
        first()!!.findViewById<android.view.View>(R.id.bInfo).performClick()
        await { nav.currentDestination?.id == R.id.messageDetailsFragment }
        // The plain navigators create no fragments, so the details screen is shown by hand with
        // the arguments of the back stack entry that navigation created.
        val receipts = show(MessagesThreadDetailsFragment().apply { arguments = nav.currentBackStackEntry!!.arguments },
            MessagesThreadDetailsViewModel(repository, ChatMapper())).binding
        // One reply row is expected, for the teacher who has not read the message.
        await { receipts.repliesRecycler.childCount == 1 }
        // The details screen's content line is expected to show the file name rather than the
        // typed text.
        assertEquals("trip-form.pdf", receipts.messageContent.text.toString())
        assertEquals("Tess Teacher", receipts.repliesRecycler.getChildAt(0).findViewById<TextView>(R.id.tv_teacher).text.toString())
        assertEquals(0, receipts.messagesRecycler.childCount)

        // The title bar's Files action goes to the thread's files, which list the one just sent.
        nav.popBackStack()
        // performIdentifierAction runs the menu item's handler as a tap would.
        fragment.binding.toolbar.menu.performIdentifierAction(R.id.attachments_menu, 0)
        await { nav.currentDestination?.id == R.id.messagesThreadAttachmentsFragment }
        // As with the details screen, the files screen is shown by hand with the destination's
        // arguments and its own view model over the shared repository.
        val files = show(com.branelor.chat.ui.attachments.MessagesThreadAttachmentsFragment().apply { arguments = nav.currentBackStackEntry!!.arguments },
            MessagesThreadAttachmentsViewModel(app.coroutines.state.MessagesThreadAttachmentsDataSourceFactory(repository, ChatMapper()))).binding.rvAttachments
        await { files.childCount == 1 }
        assertEquals("trip-form.pdf", files.getChildAt(0).findViewById<TextView>(R.id.attachmentName).text.toString())
    }

    /** Thread t1 on screen, and its voice sheet opened from the sender box with recording allowed. */
    private fun openVoiceSheet(): Pair<MessagesThreadFragment, () -> RecordAudioMessageFragment?> {
        // The permission is granted before the record button is clicked.
        shadowOf(context).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        val thread = ThreadUI("t1", listOf(ParticipantUI("12", firstName = "Tess")), "Tess Teacher")
        val fragment = show(MessagesThreadFragment().apply { arguments = bundleOf("thread" to thread) }, viewModel)
        await { fragment.binding.rvMessages.adapter!!.itemCount >= 20 }
        fragment.binding.senderBox.findViewById<android.view.View>(R.id.btnRecordAudio).performClick()
        // The sheet is read through a lambda because it is looked up again each time and becomes
        // null once removed.
        val sheet = { fragment.childFragmentManager.findFragmentByTag("RecordAudioMessageFragment") as RecordAudioMessageFragment? }
        await { sheet()?.view != null }
        // The lambda is returned rather than the sheet, so callers can wait for the sheet to
        // disappear.
        return fragment to sheet
    }

    @Test
    fun aVoiceMessageRecordedFromTheSenderBoxWaitsThereAsAWavFile() {
        val (fragment, sheet) = openVoiceSheet()
        // The recorder is taken once, so the same object is checked after each toggle.
        val recorder = sheet()!!.audioRecorder!!
        // The first click on recordControl is expected to start recording, and the second to stop
        // it.
        sheet()!!.binding.recordControl.performClick()
        assertEquals(true, recorder.isRecording)
        sheet()!!.binding.recordControl.performClick()
        assertEquals(false, recorder.isRecording)
        // The recorded file appears asynchronously after recording stops, so the test waits for
        // it.
        await { sheet()!!.viewModel.recordedFile.value != null }
        val wav = sheet()!!.viewModel.recordedFile.value!!
        // A WAV file in the RIFF container starts with the four ASCII bytes "RIFF".
        assertEquals("RIFF", wav.inputStream().use { String(it.readNBytes(4)) })
        sheet()!!.binding.acceptRecord.performClick()
        val documents = fragment.binding.senderBox.findViewById<RecyclerView>(R.id.rvDocumentsAttachments)
        // Accepting is expected to remove the sheet and put the recording into the sender box
        // under the file's own name.
        await { sheet() == null && documents.childCount == 1 && documents.getChildAt(0).findViewById<TextView>(R.id.attachmentView).text.toString() == wav.name }
    }

    @Test
    fun theVoiceSheetsPlayToggleUncheckedAfterPlayingLeavesTheSheetInactive() {
        val (_, sheet) = openVoiceSheet()
        // The listener is built directly for the sheet and called with a null button. true then
        // false stands for playing and then unchecking the toggle.
        val play = app.chat.messages.RecordingToggleListener(sheet()!!, 1)
        play.onCheckedChanged(null, true)
        play.onCheckedChanged(null, false)
        assertEquals(false, sheet()!!.viewModel.isActive.value)
    }

    @Test
    fun aRowThatShowedABroadcastShowsTheNextMessageWithTheCardsOwnLook() {
        val thread = ThreadUI("t1", listOf(ParticipantUI("12", firstName = "Tess")), "Tess Teacher")
        val fragment = show(MessagesThreadFragment().apply { arguments = bundleOf("thread" to thread) }, viewModel)
        await { fragment.binding.rvMessages.adapter!!.itemCount >= 20 }
        // A separate adapter over the same view model and fragment gets a fixed two-item
        // PagingData, so the server's messages do not enter this check.
        val adapter = MessagesThreadAdapter2(viewModel, fragment) {}
        adapter.submitData(fragment.lifecycle, PagingData.from(listOf(
            MessageUI("b", content = "No school on Friday", messageType = MessageType.MESSAGE_TYPE_BROADCAST), MessageUI("p", content = "See you"))))
        await { adapter.itemCount == 2 }
        // A row's look is taken as its card's background colour plus the resource id its
        // background drawable was created from.
        val look = { holder: RecyclerView.ViewHolder ->
            (if (holder is SentMessageViewHolder) holder.binding.cardContent else (holder as ReceivedMessageViewHolder).binding.cardContent)
                .let { listOf(it.cardBackgroundColor.defaultColor, shadowOf(it.background).createdFromResId) }
        }
        // Received rows (view type 0) and sent rows (1) alike.
        for (viewType in listOf(0, 1)) {
            // fresh is bound only to position 1. reused is bound to the broadcast first and then
            // to position 1, so it shows whatever the broadcast row leaves behind.
            val fresh = adapter.onCreateViewHolder(fragment.binding.rvMessages, viewType).also { adapter.onBindViewHolder(it, 1) }
            val reused = adapter.onCreateViewHolder(fragment.binding.rvMessages, viewType)
            adapter.onBindViewHolder(reused, 0)
            adapter.onBindViewHolder(reused, 1)
            assertEquals(look(fresh), look(reused))
        }
    }

    @Test
    fun aReportedMessageStaysHiddenUntilTheRemoveReportSheetTakesTheReportBack() {
        // The report is filed through the repository before the screen opens, so the thread starts
        // with m23 already flagged.
        runBlocking { repository.flagMessage("t1", "m23", "BULLYING") }
        val thread = ThreadUI("t1", listOf(ParticipantUI("12", firstName = "Tess")), "Tess Teacher")
        val fragment = show(MessagesThreadFragment().apply { arguments = bundleOf("thread" to thread) }, viewModel)
        val list = fragment.binding.rvMessages.apply { itemAnimator = null }
        // The test requires more than two laid-out rows and m23 among the loaded messages, so the
        // missing row is not simply not yet loaded.
        await { list.childCount > 2 && viewModel.threadMessages.value.any { it.id == "m23" } }
        assertEquals(false, rows(list).contains("Message 23"))
        // The sheet the thread opens for the user's own report (the switch collector's RemoveFlagEvent).
        val reported = viewModel.threadMessages.value.single { it.id == "m23" }
        // Each call builds a new sheet for m23, wires it to the shared view model, shows it and
        // waits until its view exists.
        val open = { RemoveMessageFlagBottomSheetDialog().also { it.message = reported; it.viewModel = viewModel; it.show(fragment.childFragmentManager, "remove"); await { it.view != null } } }
        // Back closes the sheet as a cancelled removal (DialogKeyListener); the report stays.
        val cancelled = open()
        // Only an ACTION_UP event for the Back key is dispatched to the sheet's dialog.
        cancelled.requireDialog().dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK))
        await { !cancelled.isAdded }
        // flagEvents must then hold the dismiss event.
        assertEquals(app.chat.messages.ThreadEventDismiss.eventDismiss, viewModel.flagEvents.value)
        assertEquals(false, rows(list).contains("Message 23"))
        val sheet = open()
        sheet.binding.btnRemoveFlag.performClick()
        // After btnRemoveFlag, the row must reappear and the sheet must be gone.
        await { rows(list).contains("Message 23") && !sheet.isAdded }
        val page = runBlocking { stub.api<ChatApi>().getChatMessages("t1", null, "MESSAGES_FILTER_UNSPECIFIED", "IGNORE_LAST_MESSAGE_READ_AT") }
        // The server must also show m23 as no longer flagged.
        assertEquals(false, page.messages!!.single { it.id == "m23" }.isFlagged)
    }

    @Test
    fun aMessageThatFailedToSendGoesOutFromTheFailedMessageSheet() {
        // A failed send is handed to the background send too: this test's WorkManager, with the chat's workers.
        val work = androidx.work.Configuration.Builder().setWorkerFactory(app.chat.worker.ChatWorkerFactory(repository)).build()
        // The WorkManager delegate is set to one built with ChatWorkerFactory over this test's
        // repository. It is set back to null at the end of the test.
        androidx.work.impl.WorkManagerImpl.setDelegate(androidx.work.impl.WorkManagerImpl(context, work,
            androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor(work.taskExecutor)))
        val thread = ThreadUI("t1", listOf(ParticipantUI("12", firstName = "Tess")), "Tess Teacher")
        val fragment = show(MessagesThreadFragment().apply { arguments = bundleOf("thread" to thread) }, viewModel)
        val list = fragment.binding.rvMessages.apply { itemAnimator = null }
        await { list.adapter!!.itemCount >= 20 }
        val tokens = stub.server.school.accessTokens
        // The guardian's session is the single token that maps to 10. Removing it makes the
        // guardian's sends fail until it is put back.
        val session = tokens.entries.single { it.value == 10L }
        tokens.remove(session.key)
        fragment.binding.senderBox.findViewById<TextInputEditText>(R.id.messageEditText).setText("Running late")
        fragment.binding.senderBox.findViewById<android.view.View>(com.google.android.material.R.id.text_input_end_icon).performClick()
        // The test expects status 2 for the send made while the session is missing.
        await { viewModel.threadMessages.value.first().let { it.content == "Running late" && it.status == 2 } }

        // The session is restored before the resend, under the same token.
        tokens[session.key] = session.value
        // The sheet the thread opens for a failed message (the switch collector's MessageFailedEvent).
        val failed = viewModel.threadMessages.value.first()
        val sheet = MessageFailedBottomSheetDialog()
        // The resend callback gets the fragment and a MessageForwardAction wrapping the failed
        // message.
        sheet.onResendMessageSelected = messages.FailedMessageCallback(fragment, app.chat.messages.MessageForwardAction(failed), 1)
        sheet.show(fragment.childFragmentManager, "failed")
        await { sheet.view != null }
        sheet.binding.btnResend.performClick()
        // After btnResend, the same message is expected to reach status 0 and show up on the
        // server.
        await { viewModel.threadMessages.value.first().let { it.content == "Running late" && it.status == 0 } }
        val page = runBlocking { stub.api<ChatApi>().getChatMessages("t1", null, "MESSAGES_FILTER_UNSPECIFIED", "IGNORE_LAST_MESSAGE_READ_AT") }
        assertEquals("Running late", page.messages!!.first().content)
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
    }

    @Test
    fun aSentMessagesAssignmentButtonOpensTheAssignment() {
        // A message associated with a1 is put on the server before the screen opens, so it becomes
        // the newest row.
        runBlocking { stub.api<ChatApi>().sendMessage("t1", CreateChatThreadDTO("t1", emptyList(), "About chapter 2",
            com.branelor.chat.provider.repository.remote.models.ChatThreadAssociationDTO("a1", "ITEM", "Chapter 2"), "d-a1", "IGNORE_LAST_MESSAGE_READ_AT")) }
        val thread = ThreadUI("t1", listOf(ParticipantUI("12", firstName = "Tess")), "Tess Teacher")
        val fragment = show(MessagesThreadFragment().apply { arguments = bundleOf("thread" to thread) }, viewModel)
        val nav = navigation(fragment)
        val list = fragment.binding.rvMessages.apply { itemAnimator = null }
        await { newestRow(list) == "About chapter 2" }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.bAssignment).performClick()
        await { nav.currentDestination?.id == R.id.viewAssignmentFragment }
        // The assignment destination receives the association's id "a1" as assignmentId.
        assertEquals("a1", nav.currentBackStackEntry!!.arguments!!.getString("assignmentId"))
    }

    @Test
    fun aGuardiansRecipientListKeepsStaffOnly() {
        val thread = ThreadUI("t1", listOf(ParticipantUI("12", firstName = "Tess")), "Tess Teacher")
        val fragment = show(MessagesThreadFragment().apply { arguments = bundleOf("thread" to thread) }, viewModel)
        // The view model's current user is a guardian, which is the case this test covers.
        assertEquals("guardian", viewModel.currentUser.role)
        val teacher = RecipientUI("12", firstName = "Tess", role = R.string.staff_type)
        // One staff and one guardian recipient are offered, and the adapter must keep only the
        // staff one.
        viewModel.recipients.value = listOf(teacher, RecipientUI("11", firstName = "Gus", role = R.string.guardian_type))
        await { fragment.recipientsAdapter.currentList == listOf(teacher) }
        // Focus on the recipient search means searching; leaving it goes back to creating the thread.
        val search = fragment.binding.recipientSearch
        // The focus listener is called directly, with true and then false, instead of moving real
        // focus.
        search.onFocusChangeListener.onFocusChange(search, true)
        assertEquals(app.chat.messages.ThreadOpenMode.SearchingRecipients, viewModel.threadLiveData.value)
        search.onFocusChangeListener.onFocusChange(search, false)
        assertEquals(app.chat.messages.ThreadOpenMode.CreatingThread, viewModel.threadLiveData.value)
    }

    @Test
    fun theMembersScreenListsTheThreadsOtherMembersWithTheirRoles() {
        // t1 is fetched into the repository first, so the members screen has the thread to list.
        runBlocking { repository.fetchChatThread("t1", emptyList()) }
        val members = MessagesThreadMembersViewModel(stub.roomsInfo, repository, ChatMapper())
        val list = show(MessagesThreadMembersFragment().apply { arguments = bundleOf("threadId" to "t1") }, members).binding.rvMembers
        // Exactly one row is expected: of the thread's members, only Tess is shown.
        await { list.childCount == 1 }
        assertEquals("Tess Teacher", list.getChildAt(0).findViewById<TextView>(R.id.tvName).text.toString())
        // The role label reads "Staff" on a device with default qualifiers.
        assertEquals("Staff", list.getChildAt(0).findViewById<TextView>(R.id.tvRole).text.toString())
    }

    @Test
    fun aReportSentFromTheReportScreenHidesTheMessageOnTheServer() {
        val message = com.branelor.chat.ui.models.MessageUI(id = "m23", chatThreadId = "t1", content = "Message 23")
        val fragment = show(ReportMessageFragment().apply { arguments = bundleOf("item" to message) }, viewModel)
        // The screen goes back once the report is in.
        androidx.navigation.Navigation.setViewNavController(fragment.requireView(), androidx.navigation.NavController(context))
        fragment.binding.root.findViewById<android.widget.RadioButton>(R.id.rb_bullyng).performClick()
        // The send button is expected to enable only once a reason is chosen.
        await { fragment.binding.btnSendReport.isEnabled }
        fragment.binding.btnSendReport.performClick()
        // Right after the click, before any wait, the button already reads "Reporting…".
        assertEquals("Reporting…", fragment.binding.btnSendReport.text.toString())
        // reportResult true marks the report as accepted. The server must then show m23 as
        // flagged.
        await { viewModel.reportResult.value == true }
        val page = runBlocking { stub.api<ChatApi>().getChatMessages("t1", null, "MESSAGES_FILTER_UNSPECIFIED", "IGNORE_LAST_MESSAGE_READ_AT") }
        assertEquals(true, page.messages!!.single { it.id == "m23" }.isFlagged)
    }
}
