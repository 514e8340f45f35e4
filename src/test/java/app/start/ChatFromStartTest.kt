package app.start

import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.chat.messages.MessagesThreadCallback
import app.dates.toDisplayDate
import app.dates.toDisplayTime
import app.rooms.idleUntil
import app.start.StartApp.Companion.drawn
import app.start.StartApp.Companion.reads
import app.start.StartApp.Companion.rows
import app.start.StartApp.Companion.signedIn
import app.start.StartApp.Companion.tap
import chat.ui.adapters.MessagesThreadAdapter2
import com.branelor.app.application.SchoolApplication
import com.branelor.arviola.R
import com.branelor.attachments.AttachmentViewerFragment
import com.branelor.chat.ui.MessageOptionsBottomSheetDialog
import com.branelor.chat.ui.MessagesListFragment
import com.branelor.chat.ui.MessagesThreadFragment
import com.branelor.chat.ui.MessagesThreadMembersFragment
import com.branelor.chat.ui.RemoveMessageFlagBottomSheetDialog
import com.branelor.chat.ui.ReportMessageFragment
import com.branelor.chat.ui.attachments.AttachmentOptionsBottomSheetDialog
import com.branelor.chat.ui.attachments.MessagesThreadAttachmentsFragment
import com.branelor.chat.ui.worker.MessageThreadWorker
import com.branelor.classsectionmenu.VelvoRioFragment
import com.google.android.material.textfield.TextInputEditText
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.ChatRoutes
import stubs.StubServer

/**
 * The chat from the app's start: the guardian opens Messages of a
 * class from the rooms menu and works in its threads, against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class ChatFromStartTest {
    private val stub = StubServer().start()
    private val activity = signedIn(stub)
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val chat = stub.areas.filterIsInstance<ChatRoutes>().single()

    @After
    fun tearDown() = stub.shutdown()

    private inline fun <reified T : Fragment> on(): T? = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host)!!
        .childFragmentManager.fragments.filterIsInstance<T>().lastOrNull()?.takeIf { it.view != null }

    private inline fun <reified T : Fragment> shown(): T = idleUntil { on<T>() != null }.let { on<T>()!! }

    private fun row(thread: MessagesThreadFragment, text: String) =
        rows(thread.binding.rvMessages).firstOrNull { it.findViewById<TextView>(R.id.tvContent)?.text?.toString() == text }

    /** Messages of the drawer's class [index] (0 Biology 7A, 1 Maths 7A), opened from the rooms menu. */
    private fun messages(index: Int = 0): MessagesListFragment {
        // The drawer, opened as a user's swipe opens it.
        activity.binding.drawerLayout.openDrawer(androidx.core.view.GravityCompat.START, false)
        activity.binding.menuRooms.switchView.isChecked = true
        // Three lines a class in the drawer: its stream, classwork and messages.
        idleUntil { activity.binding.menuClasses.childCount == 6 }
        tap(activity.binding.menuClasses.getChildAt(index * 3))
        idleUntil { activity.mainViewModel.badgeState.value.hasAny() }
        tap(activity.binding.fabMain)
        val features = shown<VelvoRioFragment>().binding.rvVelvoRioClassFeatureSelector
        val messages = { rows(features).firstOrNull { it.findViewById<TextView>(R.id.tv_rooms_menu_feature_item_name).text == "Messages" } }
        idleUntil { messages() != null }
        tap(messages()!!)
        return shown()
    }

    /** The class's thread with the teacher (t1), opened from the list, with its newest page shown. */
    private fun teachersThread(messages: MessagesListFragment = messages()): MessagesThreadFragment {
        val list = messages.binding.recyclerView
        idleUntil { rows(list).isNotEmpty() }
        rows(list)[0].performClick()
        return shown<MessagesThreadFragment>().also { idleUntil { it.viewModel.threadMessages.value.size >= 20 } }
    }

    /** The thread "Lab group" that the teacher starts with the guardian and the student, with [texts] (sender, text), opened from the list. */
    private fun labGroup(vararg texts: Pair<Long, String>): MessagesThreadFragment {
        val group = Regex("\"id\":\"(t\\d+)\"").find(asUser(12, "v1/chat_threads", """{"class_id":"100","title":"Lab group","member_ids":[10,11]}"""))!!.groupValues[1]
        texts.forEach { (sender, text) -> asUser(sender, "v1/chat_threads/$group/messages", """{"content":"$text"}""") }
        val list = messages().binding.recyclerView
        val lab = { rows(list).firstOrNull { ArrayList<View>().also { v -> it.findViewsWithText(v, "Lab group", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() } }
        idleUntil { lab() != null }
        lab()!!.performClick()
        return shown()
    }

    /** Scrolls [thread], on a screen a few rows high, up to its oldest row shown until the next page is read and it holds [size] messages. */
    private fun olderPage(thread: MessagesThreadFragment, size: Int) {
        val shown = thread.binding.rvMessages
        idleUntil {
            listOf(0, shown.adapter!!.itemCount - 1).forEach { shown.scrollToPosition(it); shown.layout(0, 0, 1080, 300) }
            thread.viewModel.threadMessages.value.size == size
        }
    }

    /** Types [text] and sends it with a touch at the send arrow's centre, given to the window as a finger's is. */
    private fun send(thread: MessagesThreadFragment, text: String) {
        thread.binding.senderBox.findViewById<TextInputEditText>(R.id.messageEditText).setText(text)
        val arrow = thread.binding.senderBox.findViewById<View>(com.google.android.material.R.id.text_input_end_icon)
        idleUntil { arrow.width > 0 }
        val at = IntArray(2).also { arrow.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + arrow.width / 2f, at[1] + arrow.height / 2f, 0))
        }
    }

    /** Whether the string [text] shows anywhere on the screen (a snackbar's, say). */
    private fun shows(text: Int) =
        ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, context.getString(text), View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()

    /** A request to the stand-in as the signed-in user [userId] (10 the guardian, 12 the teacher); gives the body. */
    private fun asUser(userId: Long, path: String, json: String? = null, method: String = if (json == null) "GET" else "POST"): String {
        val token = "user-$userId".also { stub.school.accessTokens[it] = userId }
        val request = Request.Builder().url(stub.url + path).header("Authorization", "Bearer $token")
            .method(method, json?.toRequestBody("application/json".toMediaType())).build()
        return OkHttpClient().newCall(request).execute().use { it.body!!.string() }
    }

    /** An uploaded chat file named [name] (its bytes are the name); gives its id. */
    private fun upload(userId: Long, name: String): String {
        val id = Regex("\"id\":\"(\\d+)\"").find(asUser(userId, "v1/chat_threads/attachments", """{"file_name":"$name","mime_type":"application/pdf"}"""))!!.groupValues[1]
        asUser(userId, "uploads/$id", name, "PUT")
        return id
    }

    @Test
    fun aNewMessagePicksTheTeacherAndItsFirstMessageStartsTheThreadOfTheClass() {
        // Maths 7A has no thread with the teacher yet.
        messages(1).binding.button.performClick()
        val thread = shown<MessagesThreadFragment>()
        val recipients = { rows(thread.binding.recipientsList).map { (it as TextView).text.toString() } }
        idleUntil { recipients() == listOf("Tess Teacher") }
        rows(thread.binding.recipientsList)[0].performClick()
        idleUntil { thread.binding.chipGroup.childCount == 1 && thread.viewModel.isGroupRecording.value }
        send(thread, "Hello from Grace")
        idleUntil { thread.viewModel.threadMessages.value.firstOrNull()?.let { it.content == "Hello from Grace" && it.status == 0 } == true }
        val created = thread.viewModel.selectedThread.value!!.id
        assertTrue(created != "t1" && asUser(10, "v1/chat_threads/$created/messages").contains("Hello from Grace"))
        // Headed, and listed in Maths 7A, as a thread read back from the list is.
        idleUntil { thread.binding.headerTitle.text.toString() == "Tess Teacher" && thread.binding.headerSubtitle.text.toString() == "Staff" }
        activity.navController.popBackStack()
        idleUntil { rows(shown<MessagesListFragment>().binding.recyclerView).map { it.findViewById<TextView>(R.id.tvThreadTitle).text.toString() } == listOf("Tess Teacher") }
    }

    @Test
    fun aConversationTheServerWontStartSaysSoAndLeavesTheThread() {
        messages(1).binding.button.performClick()
        val thread = shown<MessagesThreadFragment>()
        idleUntil { rows(thread.binding.recipientsList).isNotEmpty() }
        rows(thread.binding.recipientsList)[0].performClick()
        idleUntil { thread.viewModel.isGroupRecording.value }
        // The server no longer takes the app's session.
        stub.school.accessTokens.entries.removeIf { it.value == 10L && !it.key.startsWith("user-") }
        send(thread, "Hello from Grace")
        idleUntil { shows(R.string.error_create_thread_banner_content) && on<MessagesListFragment>() != null }
    }

    @Test
    fun aLongThreadScrolledUpToItsOldestRowReadsItsOlderPagesToItsFirstMessage() {
        repeat(95) { asUser(12, "v1/chat_threads/t1/messages", """{"content":"Later $it"}""") }
        val thread = teachersThread()
        val shown = thread.binding.rvMessages
        // Scrolled up to the oldest row as soon as it shows (its page's load still storing the members), the pages are read on to the thread's first message.
        idleUntil { shown.scrollToPosition(shown.adapter!!.itemCount - 1); shown.layout(0, 0, 1080, 300); thread.viewModel.threadMessages.value.size == 120 }
    }

    @Test
    fun anOpenedThreadIsMarkedReadPagesBackShowsTheTimeOfItsMessagesAndLeftForgetsThem() {
        val unread = { rows(shown<MessagesListFragment>().binding.recyclerView).firstOrNull()?.findViewById<TextView>(R.id.tvUnread)?.visibility }
        val list = messages()
        idleUntil { unread() == View.VISIBLE }
        val thread = teachersThread(list)
        idleUntil { row(thread, "Message 25") != null }
        assertEquals("2024-09-02T08:25:00Z".toDisplayTime(), row(thread, "Message 25")!!.findViewById<TextView>(R.id.tvTime).text.toString())
        // On a screen a few rows high, scrolled up to the oldest row shown, the next page is read.
        olderPage(thread, 25)
        activity.navController.popBackStack()
        idleUntil { unread() == View.GONE }
        // Left, the thread's stored messages went: opened again, it shows its newest page alone.
        assertEquals(20, teachersThread(shown()).viewModel.threadMessages.value.size)
    }

    @Test
    fun aReportSendsItsCommentHidesTheRowAndItsTapTakesTheReportBack() {
        val thread = teachersThread()
        idleUntil { row(thread, "Message 25") != null }
        val options = { thread.childFragmentManager.findFragmentByTag("MessageOptionsBottomSheetDialog") as MessageOptionsBottomSheetDialog? }
        tap(row(thread, "Message 25")!!.findViewById(R.id.cardContent))
        idleUntil { options()?.view != null }
        tap(options()!!.binding!!.btnReportMessage)
        val report = shown<ReportMessageFragment>()
        // The comment first, then the reason, with the main thread busy past the screen's 50 ms re-check: Send follows both.
        report.binding.etReport.setText("Unkind words")
        tap(report.binding.root.findViewById(R.id.rb_bullyng))
        Thread.sleep(100)
        idleUntil { report.binding.btnSendReport.isEnabled }
        tap(report.binding.btnSendReport)
        idleUntil { chat.flagOf("m25") != null && on<MessagesThreadFragment>() != null }
        assertEquals(listOf("Unkind words", "t1"), chat.flagOf("m25")!!.let { listOf(it.comment, it.chatThreadId) })

        // The open report is not yet resolved: the row reads as hidden by the moderators, and its reporter may take it back.
        val hidden = { rows(thread.binding.rvMessages).firstOrNull { it.findViewById<View>(R.id.tvHidden) != null } }
        val at = chat.flagOf("m25")!!.at
        // The socket's flag update may mark the row hidden before the report's own details are in.
        idleUntil { hidden()?.findViewById<TextView>(R.id.tvHidden)?.text.toString() == "Hidden by a content moderator on ${at.toDisplayDate()} at ${at.toDisplayTime()}" }
        tap(hidden()!!)
        idleUntil { options()?.view != null }
        tap(options()!!.binding!!.btnRemoveFlag)
        val remove = { thread.childFragmentManager.findFragmentByTag("RemoveMessageFlagBottomSheetDialog") as RemoveMessageFlagBottomSheetDialog? }
        idleUntil { remove()?.view != null }
        tap(remove()!!.binding.btnRemoveFlag)
        // The snackbar is awaited first: it times out as frames move the clock on, which the row coming back may outlast.
        idleUntil { shows(R.string.flag_successfully_removed) }
        idleUntil { chat.flagOf("m25") == null && row(thread, "Message 25") != null }
    }

    @Test
    fun aReceivedFileSavesAndOpensAndTheUsersOwnFileIsDeleted() {
        asUser(12, "v1/chat_threads/t1/messages", """{"content":"The worksheet","attachment_ids":["${upload(12, "sheet.pdf")}"]}""")
        asUser(10, "v1/chat_threads/t1/messages", """{"content":"My answers","attachment_ids":["${upload(10, "answers.pdf")}"]}""")
        asUser(10, "v1/chat_threads/t1/messages", """{"content":"And the drawing","attachment_ids":["${upload(10, "drawing.pdf")}"]}""")
        val thread = teachersThread()
        val sheet = { thread.childFragmentManager.findFragmentByTag("AttachmentOptionsBottomSheetDialog") as AttachmentOptionsBottomSheetDialog? }
        fun file(name: String): View? = rows(thread.binding.rvMessages).firstNotNullOfOrNull { row ->
            ArrayList<View>().also { row.findViewsWithText(it, name, View.FIND_VIEWS_WITH_TEXT) }.firstOrNull()
        }
        // A tap on a file's row shows its time and options button; the options button opens the file's sheet.
        fun choose(name: String, button: (AttachmentOptionsBottomSheetDialog) -> View) {
            idleUntil { file(name) != null }
            val row = file(name)!!.parent as View
            tap(row)
            assertEquals(View.VISIBLE, row.findViewById<View>(R.id.attachmentTime).visibility)
            tap(row.findViewById(R.id.bOptions))
            idleUntil { sheet()?.view != null }
            button(sheet()!!).performClick()
            idleUntil { sheet() == null }
        }
        choose("sheet.pdf") { it.binding.btnDownloadAttachment }
        val downloads = shadowOf(context.getSystemService(android.app.DownloadManager::class.java))
        val saved = shadowOf(downloads.getRequest(downloads.requestCount - 1L)).uri
        assertTrue(saved.toString().endsWith("/content"))
        choose("sheet.pdf") { it.binding.btnViewAttachment }
        assertEquals(saved, shadowOf(activity).nextStartedActivity.data)

        choose("answers.pdf") { it.binding.btnDeleteAttachment }
        idleUntil { file("answers.pdf") == null && row(thread, "My answers") != null }
        assertTrue(!asUser(10, "v1/chat_threads/t1/messages").contains("answers.pdf"))

        // With the server out of reach, a file's delete fails and the file stays; nothing is left uncaught (on a phone
        // that closes the app).
        val uncaught = mutableListOf<Throwable>()
        val handler = Thread.currentThread().uncaughtExceptionHandler
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> uncaught += e }
        stub.shutdown()
        try {
            choose("drawing.pdf") { it.binding.btnDeleteAttachment }
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = handler
        }
        assertEquals(listOf(true, emptyList<Throwable>()), listOf(file("drawing.pdf") != null, uncaught))
    }

    @Test
    fun aPickedProgramIsNotAttachedAndNothingIsSent() {
        val thread = teachersThread()
        val picked = android.net.Uri.parse("content://downloads/game-setup.exe")
        shadowOf(context.contentResolver).registerInputStream(picked, java.io.ByteArrayInputStream("MZ".toByteArray()))
        tap(thread.binding.senderBox.findViewById(R.id.btnaddAttachment))
        val host = shadowOf(activity)
        val picker = generateSequence { host.nextStartedActivityForResult }.first { it.intent.action == android.content.Intent.ACTION_GET_CONTENT }
        host.receiveResult(picker.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(picked))
        idleUntil { shows(R.string.file_type_not_supported) }
        assertTrue(thread.viewModel.attachments.value.isNullOrEmpty() && stub.school.attachmentFiles.values.none { it.first == "game-setup.exe" })
    }

    @Test
    fun theFilesScreenSavesAFileAndItsViewerStepsToTheNext() {
        asUser(12, "v1/chat_threads/t1/messages", """{"content":"Two files","attachment_ids":["${upload(12, "one.pdf")}","${upload(12, "two.pdf")}"]}""")
        val thread = teachersThread()
        thread.binding.toolbar.menu.performIdentifierAction(R.id.attachments_menu, 0)
        val list = shown<MessagesThreadAttachmentsFragment>().binding.rvAttachments
        val named = { name: String -> rows(list).firstOrNull { it.findViewById<TextView>(R.id.attachmentName).text.toString() == name } }
        idleUntil { named("one.pdf") != null && named("two.pdf") != null }

        named("one.pdf")!!.findViewById<View>(R.id.attachmentDownload).performClick()
        val saved = java.io.ByteArrayOutputStream()
        val file = android.net.Uri.parse("content://downloads/saved.pdf")
        shadowOf(context.contentResolver).registerOutputStream(file, saved)
        val host = shadowOf(activity)
        host.receiveResult(host.nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(file))
        idleUntil { saved.toString() == "one.pdf" }
        // Saved or cancelled, the next tap on Save opens the picker again (other requests, the shell's permission one, left out).
        val pickers = { generateSequence { host.nextStartedActivityForResult }.filter { it.intent.action == android.content.Intent.ACTION_CREATE_DOCUMENT }.toList() }
        tap(named("one.pdf")!!.findViewById(R.id.attachmentDownload))
        host.receiveResult(pickers().single().intent, android.app.Activity.RESULT_CANCELED, null)
        tap(named("one.pdf")!!.findViewById(R.id.attachmentDownload))
        assertEquals(1, pickers().size)

        named("one.pdf")!!.performClick()
        val viewer = shown<AttachmentViewerFragment>()
        val binding = viewer.binding
        idleUntil { binding.toolbar.title.toString() == "one.pdf" && binding.nextButton.visibility == View.VISIBLE }
        binding.nextButton.performClick()
        idleUntil { binding.toolbar.title.toString() == "two.pdf" && binding.previousButton.visibility == View.VISIBLE }
    }

    @Test
    fun theThreadsHeaderNamesTheTeachersRole() {
        val thread = teachersThread()
        idleUntil { thread.binding.headerSubtitle.text.toString() == "Staff" }
    }

    @Test
    fun theThreadsTitleOpensItsMembersStaffFirst() {
        labGroup().binding.headerTitle.performClick()
        val list = shown<MessagesThreadMembersFragment>().binding.rvMembers
        idleUntil { rows(list).map { it.findViewById<TextView>(R.id.tvName).text.toString() } == listOf("Tess Teacher", "Sam Student") }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aGroupThreadsReceivedMessageShowsItsSendersNameAndPicture() {
        val thread = labGroup(11L to "I have mine", 12L to "Goggles, please")
        val avatar = { row(thread, "Goggles, please")?.findViewById<ImageView>(R.id.ivAvatar)?.drawable as? BitmapDrawable }
        idleUntil { avatar() != null }
        val picture = avatar()!!.bitmap
        assertEquals(listOf("Tess Teacher", 0xFFC62828.toInt()),
            listOf(row(thread, "Goggles, please")!!.findViewById<TextView>(R.id.tvName).text.toString(), picture.getPixel(picture.width / 2, picture.height / 2)))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aReceivedMessagesTextItsNoteAndTheRoomsMenusWardNamesReadOnTheirBackgrounds() {
        asUser(12, "v1/chat_threads/t1/messages", """{"content":"About Sam","association":{"id":"7","type":"BEHAVIOR","name":"Sam led the group work."}}""")
        val thread = teachersThread()
        idleUntil { row(thread, "Message 21") != null && row(thread, "About Sam") != null }
        val card = row(thread, "Message 21")!!.findViewById<View>(R.id.cardContent)
        val note = row(thread, "About Sam")!!.findViewById<View>(R.id.cardNote)
        val messages = listOf(card to R.id.tvContent, note to R.id.tvNote).map { (c, t) -> reads(c.findViewById(t), drawn(c).getPixel(4, c.height / 2)) }
        tap(activity.binding.fabMain)
        val menu = shown<VelvoRioFragment>()
        idleUntil { rows(menu.binding.rvVelvoRioWardsSelector).isNotEmpty() }
        val wards = rows(menu.binding.rvVelvoRioWardsSelector).map { reads(it.findViewById(R.id.tv_velvo_rio_ward_name_item), drawn(menu.requireView()).getPixel(0, 0)) }
        assertEquals(listOf(true, true, true), messages + wards)
    }

    @Test
    fun aTapOnAMessageShowsItsInfoButtonWhichOpensWhoReadIt() {
        val thread = teachersThread()
        idleUntil { row(thread, "Message 24") != null && row(thread, "Message 25") != null }
        val received = row(thread, "Message 25")!!
        received.performClick()
        assertEquals(View.VISIBLE, received.findViewById<View>(R.id.bInfo).visibility)
        val sent = row(thread, "Message 24")!!
        sent.findViewById<View>(R.id.cardContent).performClick()
        val info = sent.findViewById<View>(R.id.bInfo)
        assertEquals(View.VISIBLE, info.visibility)
        info.performClick()
        idleUntil { activity.navController.currentDestination?.id == R.id.messageDetailsFragment }
    }

    @Test
    fun aFailedMessageGoesToTheBackgroundSendWhichSendsItOnceTheServerTakesIt() {
        // WorkManager keeps one instance a process: this test's app gets its own.
        val app = context as SchoolApplication
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, app.workManagerConfiguration, WorkManagerTaskExecutor(app.workManagerConfiguration.taskExecutor)))
        val thread = teachersThread()
        val session = stub.school.accessTokens.entries.first { it.value == 10L && !it.key.startsWith("user-") }
        stub.school.accessTokens.remove(session.key)
        send(thread, "Running late")
        val failed = { WorkManager.getInstance(context).getWorkInfosByTag(MessageThreadWorker::class.java.name).get() }
        idleUntil { failed().any { it.state == WorkInfo.State.FAILED } }
        val message = thread.viewModel.threadMessages.value.first()
        assertEquals(listOf("Running late", 2), listOf(message.content, message.status))

        stub.school.accessTokens[session.key] = session.value
        MessagesThreadCallback(thread, 1)(message.deliveryId)
        idleUntil { thread.viewModel.threadMessages.value.first().status == 0 }
        assertTrue(asUser(10, "v1/chat_threads/t1/messages").contains("Running late"))
        WorkManagerImpl.setDelegate(null)
    }

    /**
     * With native graphics, so the message bar is as tall as a user sees it and the failed message, on the
     * default 320dp-wide screen, wraps: its bubble lies within its row, beside the warning icon; the hint under it,
     * and under a short one, stays whole.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aSendTouchedWhileTheFailedSendsBarShowsSendsAndOpensNoRoomsMenu() {
        val thread = teachersThread()
        val session = stub.school.accessTokens.entries.first { it.value == 10L && !it.key.startsWith("user-") }
        stub.school.accessTokens.remove(session.key)
        val late = "R10d refused: the bus to the museum leaves at 8:15."
        send(thread, late)
        idleUntil { shows(R.string.error_banner_content) }
        send(thread, "R11d-c no.")
        val list = thread.binding.rvMessages
        fun failed(content: String) = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.tvContent)?.text?.toString() == content && it.findViewById<View>(R.id.ivMessageFailed).isShown }
        idleUntil { failed(late) != null && failed("R11d-c no.") != null }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        val text = failed(late)!!.findViewById<TextView>(R.id.tvContent)
        val card = failed(late)!!.findViewById<View>(R.id.cardContent)
        assertEquals(listOf(true, true, late.length), listOf(card.left >= 0, card.right <= failed(late)!!.findViewById<View>(R.id.ivMessageFailed).left,
            text.layout.getLineEnd(text.lineCount - 1)))
        // The hint under the long and the short failed message stays whole within its row.
        for (row in listOf(failed(late)!!, failed("R11d-c no.")!!)) {
            val status = row.findViewById<TextView>(R.id.tvStatus)
            assertEquals(listOf(true, true, 1), listOf(status.left >= 0, status.right <= row.width, status.lineCount))
        }
        // A third refused while the list's background diffing lags (as on a slow phone), so its sending and failed copies
        // come in while one is diffed: each row keeps its own message's text.
        val lag = CountDownLatch(1)
        repeat(2 * Runtime.getRuntime().availableProcessors()) { GlobalScope.launch(Dispatchers.Default) { lag.await() } }
        try {
            send(thread, "R12 ok?")
            idleUntil { thread.viewModel.threadMessages.value.first().let { it.content == "R12 ok?" && it.status == 2 } }
        } finally {
            lag.countDown()
        }
        val adapter = list.adapter as MessagesThreadAdapter2
        idleUntil { adapter.snapshot().items.first().let { it.content == "R12 ok?" && it.status == 2 } }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        val shown = (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<TextView>(R.id.tvContent) != null }
        assertEquals(shown.map { adapter.r(list.getChildAdapterPosition(it))?.content }, shown.map { it.findViewById<TextView>(R.id.tvContent).text.toString() })
        stub.school.accessTokens[session.key] = session.value
        send(thread, "See you soon")
        idleUntil { asUser(10, "v1/chat_threads/t1/messages").contains("See you soon") }
        assertTrue(shows(R.string.error_banner_content) && on<VelvoRioFragment>() == null)
    }

    /** With the device's own text sizes (native graphics), so the bottom bar is as tall as a user sees it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aReadMarkFromTheSocketTicksTheSentMessageAsSeen() {
        val thread = teachersThread()
        send(thread, "See you soon")
        idleUntil { thread.viewModel.threadMessages.value.first().let { it.content == "See you soon" && it.status == 0 } }
        var opened = thread
        val seen = { row(opened, "See you soon")?.findViewById<View>(R.id.ivSeen)?.background?.let { shadowOf(it).createdFromResId } }
        idleUntil { seen() == R.drawable.ic_sent_checkmark }
        // Its older page read (scrolled up to), nothing but the read mark changes the thread.
        olderPage(thread, 26)
        // The teacher reads the thread; the mark comes over the socket, which may still be subscribing.
        var sentAt = 0L
        idleUntil {
            if (System.currentTimeMillis() - sentAt > 1_000) asUser(12, "v1/chat_threads/read", """{"chat_thread_id":"t1"}""").also { sentAt = System.currentTimeMillis() }
            seen() == R.drawable.ic_seen_checkmark
        }
        // Opened again, the thread still shows it seen.
        activity.navController.popBackStack()
        opened = teachersThread(shown())
        idleUntil { seen() == R.drawable.ic_seen_checkmark }
    }
}
