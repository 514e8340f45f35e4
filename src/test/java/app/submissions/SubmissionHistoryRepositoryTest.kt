/*
 * Tests assignment turn-ins through SubmissionHistoryRepository against a RoomsStub, torn down
 * after each test. Each turn-in is read back through SubmissionHistoryViewModel's repository and
 * mapper, and through getAssignment, checking versions, attachments, status and source. The second
 * test checks the error results for an empty turn-in and an unknown submission.
 */
package app.submissions

import app.util.SharedHelpers
import app.navigation.AssignmentNavigator
import app.result.ChatResultState.ChatError
import app.result.ChatResultState.ChatLoaded
import app.rooms.RoomsStub
import com.branelor.app.submit_assignment.SubmissionHistoryViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An assignment with its latest turn-in; each turn-in shows as a version in the history. */
@RunWith(RobolectricTestRunner::class)
class SubmissionHistoryRepositoryTest {
    private val stub = RoomsStub()
    private val repository = SubmissionHistoryRepository(stub.api(), SharedHelpers())

    @After
    fun tearDown() = stub.shutdown()

    @Test
    fun eachTurnInShowsInTheHistory() = runBlocking {
        // The cast fails the test unless the first turn-in, with attachment 9, is loaded. Its
        // submission id is the key used below to look up the history.
        val first = repository.submitAssignment("501", "My essay", listOf("9")) as ChatLoaded
        repository.submitAssignment("501", "My essay, corrected", emptyList())
        val viewModel = SubmissionHistoryViewModel(repository, AssignmentNavigator(Any(), 0))
        val rows = viewModel.assignmentSubmissionMapper.map(
            viewModel.submitAssignmentRepository.getSubmissionHistory(first.data!!.submissionId)
        )
        // The two versions appear oldest first.
        assertEquals(listOf("My essay", "My essay, corrected"), rows.map { it.content })
        // The attachment stays with the first version.
        assertEquals("9", rows.first().attachments.single().id)
        val assignment = (repository.getAssignment("501") as ChatLoaded).data!!
        // The assignment's status and content follow the latest turn-in.
        assertEquals("turned_in" to "My essay, corrected", assignment.status to assignment.submission?.content)
        assertEquals("google_classroom", (repository.getAssignment("502") as ChatLoaded).data!!.source)
    }

    @Test
    fun anEmptyTurnInIsRefusedAndAnUnknownSubmissionHasNoHistory() = runBlocking {
        // Content of a single space is refused with 422.
        assertEquals(422, (repository.submitAssignment("502", " ", emptyList()) as ChatError).code)
        assertTrue(repository.getSubmissionHistory("nope") is ChatError)
    }
}
