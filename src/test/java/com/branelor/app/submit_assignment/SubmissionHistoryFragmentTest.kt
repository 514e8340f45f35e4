/*
 * Submits two versions of assignment 501 through SubmissionHistoryRepository against RoomsStub. It
 * then shows SubmissionHistoryFragment for the first submission's id and checks that both contents
 * appear in order, along with the due date passed in its arguments. The same repository serves
 * both the submissions and the view model. The arguments are set before show, so the fragment has
 * them when it starts.
 */
package com.branelor.app.submit_assignment

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.navigation.AssignmentNavigator
import app.result.ChatResultState.ChatLoaded
import app.rooms.RoomsStub
import app.rooms.ScreenApp
import app.rooms.idleUntil
import app.rooms.show
import app.submissions.SubmissionHistoryRepository
import app.util.SharedHelpers
import com.branelor.arviola.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import submission.SubmissionHistoryFragmentArgs

/** On screen: each version the server stored for a submission shows, with the due date. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ScreenApp::class)
class SubmissionHistoryFragmentTest {
    private val stub = RoomsStub()

    @After
    fun tearDown() = stub.shutdown()

    @Test
    fun theHistoryShowsEachStoredVersion() {
        val repository = SubmissionHistoryRepository(stub.api(), SharedHelpers())
        // Only the first result is kept; its submissionId names the submission whose history
        // opens, and the second call must add a version to that same submission for both rows to
        // appear.
        val first = runBlocking { repository.submitAssignment("501", "My essay", emptyList()) } as ChatLoaded
        runBlocking { repository.submitAssignment("501", "My essay, corrected", emptyList()) }
        val fragment = SubmissionHistoryFragment().apply {
            // The second argument is the due date string, which the screen shows with a "Due "
            // prefix in tv_due_date.
            arguments = SubmissionHistoryFragmentArgs(SubmissionUI(id = first.data!!.submissionId), "2026-12-20").toBundle()
        }
        val view = show(fragment, SubmissionHistoryViewModel(repository, AssignmentNavigator(Any(), 0))).requireView()
        val list = view.findViewById<RecyclerView>(R.id.rv_submission_history)
        // Reads tv_content from each attached row in display order, so the comparison checks order
        // as well as contents.
        fun contents() = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_content).text.toString() }
        idleUntil { contents() == listOf("My essay", "My essay, corrected") }
        assertEquals("Due 2026-12-20", view.findViewById<TextView>(R.id.tv_due_date).text.toString())
    }
}
