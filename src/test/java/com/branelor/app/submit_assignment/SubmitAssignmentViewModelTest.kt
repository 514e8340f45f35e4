/*
 * Drives SubmitAssignmentViewModel and the assignment screens against RoomsStub. Each test
 * instance gets its own ChatRepository, database, SubmissionHistoryRepository and view model.
 * Screen tests hand the view model to show together with a fragment, or with a NavHostFragment
 * whose graph is built in code, and poll with idleUntil for the views to fill. The first test
 * instead calls LoadAssignmentTask and submitAssignment directly and waits for the first
 * navigation event. Attachment tests look into the server's DocumentsRoutes area to confirm
 * uploads, deletions and use by a submission.
 */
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
import androidx.core.os.bundleOf
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import androidx.navigation.navigation
import app.rooms.ScreenApp
import app.rooms.idleUntil
import app.rooms.show
import com.branelor.arviola.R
import com.branelor.classwork.ui.ClassworkListFragmentDirections
import org.junit.Assert.assertFalse
import org.robolectric.annotation.Config
import androidx.navigation.fragment.dialog
import android.content.DialogInterface
import app.assignments.nav.AssignmentAttachmentsFragment
import com.branelor.attachments.provider.repository.models.CreateAttachmentRequestDTO
import kotlinx.coroutines.flow.last
import org.robolectric.shadows.ShadowDialog
import stubs.DocumentsRoutes
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.branelor.attachments.AttachmentsBottomSheetDialog
import com.branelor.attachments.AttachmentsDialogViewModel
import java.io.File

/** An assignment on screen, and turning it in with an attachment stores a new version that the history opens on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ScreenApp::class)
class SubmitAssignmentViewModelTest {
    private val stub = RoomsStub()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val database = h_2.g(MessagingModule(), context)
    /**
     * WebSocketFactory gets the same server URL as the API, so socket traffic and REST calls reach
     * one server.
     */
    private val chat = ChatRepository(stub.api(), database.chatDatabase(), DtoMapper(), stub.classes, stub.roomsInfo,
        NetworkMonitor(context), WebSocketFactory(stub.server.url, SocketClient(OkHttpClient())), AppDispatchers(), FlagManager(context))
    /**
     * The view model receives this same history instance, so the test can read back what turning
     * in stored.
     */
    private val history = SubmissionHistoryRepository(stub.api(), SharedHelpers())
    private val viewModel = SubmitAssignmentViewModel(context, stub.auth, history, stub.classes, chat,
        CreateChatThreadUseCase(chat, stub.roomsInfo), SendMessageUseCase(chat, stub.roomsInfo), stub.roomsInfo,
        AssignmentNavigator(DtoMapper(), 0), AttachmentsRepository(stub.api()), FileSource(stub.api(), AppDispatchers()))

    @After
    fun tearDown() {
        // Chat work is cancelled before the database it writes to is closed, and the server goes
        // last.
        chat.scope.cancel()
        database.close()
        stub.shutdown()
    }

    @Test
    fun turningInStoresAVersionTheHistoryShows() = runBlocking {
        // The assignment is loaded into the view model before anything is submitted; the
        // navigation checked below carries that assignment's due date.
        LoadAssignmentTask(viewModel, "501", null).invoke(this)
        // The collector starts before submitting so it cannot miss the event; with Unconfined it
        // runs up to its suspension in first() right away on this thread.
        val navigation = CompletableDeferred<To>()
        CoroutineScope(Dispatchers.Unconfined).launch { navigation.complete(viewModel.navEvents.first() as To) }

        val cell = Attachment("9", "cell.png", "", "image/png", status = 2)
        viewModel.submitAssignment(SubmissionUI(content = "My diagram", attachments = listOf(cell)))
        // Submission work reaches the main thread, so the looper is drained every 20 ms until the
        // navigation event completes or 20 seconds pass.
        val end = System.currentTimeMillis() + 20_000
        while (!navigation.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // The event's directions must be a SubmissionNavDirection carrying the loaded due date and
        // the submission whose history is fetched next.
        val direction = navigation.await().directions as SubmissionNavDirection
        assertEquals("2026-12-20", direction.dueDate)
        val versions = (history.getSubmissionHistory(direction.submission.id) as ChatLoaded).data!!.histories
        // last() is the newest stored version; it must hold the typed content and the single
        // attachment id 9.
        assertEquals("My diagram" to listOf("9"), versions.last().submission.let { it.content to it.attachments.map { a -> a.id } })
    }

    /** The assignment the classwork list opens shows what the server holds; a comment makes it ready to turn in. */
    @Test
    fun theAssignmentScreenShowsTheServersAssignment() {
        val screen = show(ViewAssignmentFragment().apply {
            // The arguments come from the classwork list's generated directions, the same path the
            // app uses to open this screen.
            arguments = ClassworkListFragmentDirections.toViewAssignmentFragment("501", 0, "100", "Cell diagram").arguments
        }, viewModel).binding
        idleUntil { screen.toolbar.title == "Cell diagram" }
        assertEquals("Due 2026-12-20 at 23:59", screen.tvDueDate.text.toString())
        assertEquals("Draw and label a plant cell.", screen.tvInstructions.text.toString())
        // With no comment typed the action button is disabled; typing text must enable it.
        assertFalse(screen.actionButton.isEnabled)
        screen.etSubmission.setText("My diagram")
        idleUntil { screen.actionButton.isEnabled }
    }

    /** A draft the view model takes after the screen is up shows in the comment box. */
    @Test
    fun aDraftSetAfterTheScreenIsUpShowsInTheCommentBox() {
        val screen = show(ViewAssignmentFragment().apply { arguments = bundleOf("assignmentId" to "501") }, viewModel).binding
        // draftLive is set after show returns, so the screen must react to later values, not only
        // read a draft when it is created.
        viewModel.draftLive.value = "My diagram"
        idleUntil { screen.etSubmission.text.toString() == "My diagram" }
    }

    /** An assignment set in Google Classroom opens in its preview, with what the server holds. */
    @Test
    fun aGoogleClassroomAssignmentOpensInItsPreview() {
        val host = show(NavHostFragment(), viewModel)
        // The graph's start is nested graph 2, whose start is ViewAssignmentFragment 3;
        // assignmentId 502 goes in as the start arguments, and the preview is reachable only
        // through the action declared below.
        host.navController.setGraph(host.navController.createGraph(1, 2) {
            navigation(2, 3) { fragment<ViewAssignmentFragment>(3) }
            fragment<PreviewGoogleClassroomFragment>(R.id.previewGoogleClassroomFragment)
            action(R.id.action_open_google_classroom_preview) { destinationId = R.id.previewGoogleClassroomFragment }
        }, bundleOf("assignmentId" to "502"))
        // primaryNavigationFragment is the current destination; the wait ends once the preview is
        // current and its view exists.
        idleUntil { (host.childFragmentManager.primaryNavigationFragment as? PreviewGoogleClassroomFragment)?.view != null }
        val preview = (host.childFragmentManager.primaryNavigationFragment as PreviewGoogleClassroomFragment).binding
        assertEquals("Fractions worksheet", preview.toolbar.title)
        assertEquals("Due 2026-12-22 at 23:59", preview.tvDueDate.text.toString())
        assertEquals("Worksheet from Classroom.", preview.tvInstructions.text.toString())
    }

    /** Issue 21: an attachment to turn in, tapped on the assignment screen, opens the attachments; deleting it after confirming takes it off the list and off the server. */
    @Test
    fun anAttachmentDeletedFromTheAttachmentsScreenLeavesTheServer() {
        // The attachment is created on the server first; last() waits for the create flow's final
        // emission, which must be ChatLoaded with the new id.
        val created = runBlocking { AttachmentsRepository(stub.api()).createAttachment("assignments", CreateAttachmentRequestDTO("cell.png", "image/png")).last() }
        val id = (created as ChatLoaded).data!!.id
        // Setting attachmentsFlow before show puts this one attachment in the screen's list.
        viewModel.attachmentsFlow.value = listOf(Attachment(id, "cell.png", "", "image/png", status = 2))
        val host = show(NavHostFragment(), viewModel)
        host.navController.setGraph(host.navController.createGraph(1, 3) {
            // The action on ViewAssignmentFragment leads to the dialog destination, which tapping
            // the attachment row is expected to open.
            fragment<ViewAssignmentFragment>(3) { action(R.id.toAssignmentAttachmentsFragment) { destinationId = R.id.assignmentAttachmentsFragment } }
            dialog<AssignmentAttachmentsFragment>(R.id.assignmentAttachmentsFragment)
        }, bundleOf("assignmentId" to "501"))
        val screen = { host.childFragmentManager.primaryNavigationFragment as? ViewAssignmentFragment }
        idleUntil { screen()?.binding?.recyclerView?.childCount == 1 }
        screen()!!.binding.recyclerView.getChildAt(0).performClick()
        // The sheet is found by type among the host's child fragments.
        val sheet = { host.childFragmentManager.fragments.filterIsInstance<AssignmentAttachmentsFragment>().firstOrNull() }
        idleUntil { sheet()?.binding?.rvAttachments?.childCount == 1 }
        val row = sheet()!!.binding.rvAttachments.getChildAt(0)
        assertEquals("cell.png", row.findViewById<android.widget.TextView>(R.id.tv_attachment_name).text.toString())
        row.findViewById<android.view.View>(R.id.btn_delete_attachment).performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val files = stub.server.areas.filterIsInstance<DocumentsRoutes>().single().attachments
        // Done only when the sheet's list is empty and the id is no longer in the server's
        // attachments.
        idleUntil { sheet()!!.binding.rvAttachments.childCount == 0 && id !in files }
    }

    /** From the assignment screen: Add files opens the picker; a picked file is uploaded to "assignments", listed, enables turning in, and is marked used once turned in. */
    @Test
    fun aFileAddedThroughThePickerIsUploadedAndListed() {
        val screen = show(ViewAssignmentFragment().apply { arguments = bundleOf("assignmentId" to "501") }, viewModel)
        val picker = AttachmentsDialogViewModel(AttachmentsRepository(stub.api()), SharedHelpers())
        // Whenever a direct child fragment attaches, its ViewModelStore is filled with picker
        // through this factory. The picker sheet then gets this instance, wired to the test
        // server, when it asks for AttachmentsDialogViewModel.
        screen.childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: android.content.Context) {
                ViewModelProvider(f.viewModelStore, object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST") override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>) = picker as T
                })[AttachmentsDialogViewModel::class.java]
            }
        }, false)
        screen.binding.addFilesButton.performClick()
        idleUntil { screen.childFragmentManager.fragments.any { it is AttachmentsBottomSheetDialog } }
        val file = File(screen.requireContext().filesDir, "essay.txt").apply { writeText("My essay") }
        // The picked file is delivered by calling onActivityResult on the first child fragment
        // with the request code it handles, so no system picker runs.
        @Suppress("DEPRECATION")
        screen.childFragmentManager.fragments.first().onActivityResult(3344, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        idleUntil { screen.binding.recyclerView.childCount == 1 && screen.binding.actionButton.isEnabled }
        assertEquals("essay.txt", screen.binding.recyclerView.getChildAt(0).findViewById<android.widget.TextView>(R.id.tv_attachment_name).text.toString())
        // Exactly one attachment must exist on the server, stored under "assignments" with the
        // file's bytes.
        val stored = stub.server.areas.filterIsInstance<DocumentsRoutes>().single().attachments.values.single()
        assertEquals("assignments" to "My essay", stored.section to stored.bytes!!.decodeToString())
        // Turning it in marks the uploaded file as used by the submission (the history it then opens is another test's).
        androidx.navigation.Navigation.setViewNavController(screen.requireView(), object : androidx.navigation.NavController(context) {
            override fun navigate(directions: androidx.navigation.NavDirections) {}
        })
        // Turning in asks for confirmation, and the next line presses the positive button of the
        // latest dialog.
        screen.binding.actionButton.performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val documents = stub.server.areas.filterIsInstance<DocumentsRoutes>().single()
        // Done when the single stored attachment's key appears in usedAttachments.
        idleUntil { documents.attachments.keys.single() in documents.usedAttachments }
    }
}
