/*
 * Drives the submit and graded assessment view models through a repository built on the rooms
 * stub's API, and waits for their state flows with idleUntil. The first test checks how clicks
 * select choices, that a 201-character answer is rejected without a request, that a submit
 * succeeds, and that a repeated submit gets 409. The second test checks the per-question grades,
 * one comment and the total, then expects an error for an assessment that is not graded yet. Each
 * test builds its own view model, and the stub is shut down after each test.
 */
package app.assessments

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.assessments.helper.AssessmentHelper
import app.context.ContextKey
import app.result.ChatResultState
import app.rooms.RoomsStub
import app.rooms.idleUntil
import app.util.SharedHelpers
import com.branelor.rooms.assessments.graded_view.GradedAssessmentViewModel
import com.branelor.rooms.assessments.submit_view.SubmitAssessmentViewModel
import com.branelor.rooms.assessments.submit_view.models.QuestionUI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Answers are turned in once and stored; a graded assessment shows the server's grades. */
@RunWith(RobolectricTestRunner::class)
class AssessmentsTest {
    private val stub = RoomsStub()
    private val repository = AssessmentRepository(stub.api(), ContextKey())
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() = stub.shutdown()

    @Test
    fun takeAndTurnInAnAssessmentOnce() {
        val vm = SubmitAssessmentViewModel(app, repository, SharedHelpers())
        vm.load("701")
        idleUntil { vm.questions.value.size == 3 }
        // Destructuring takes the first two questions as choice questions; if either is of another
        // kind, the !! below fails.
        val (single, multi) = vm.questions.value.map { (it as? QuestionUI.QuestionChoiceUI)?.question }
        // Picking choices[1] and then choices[0] on the single-choice question leaves only the
        // later pick selected.
        vm.onChoiceClicked(single!!.choices[1])
        vm.onChoiceClicked(single.choices[0])
        // Every multiple-choice option is clicked once, then the first is clicked again, which
        // toggles it off.
        multi!!.choices.forEach(vm::onChoiceClicked)
        vm.onChoiceClicked(multi.choices[0])
        // A single-choice question keeps the last pick; a multiple-choice one toggles.
        assertEquals(listOf(listOf("c1"), listOf("c4")), vm.questions.value.take(2).map { q ->
            (q as QuestionUI.QuestionChoiceUI).selected.map { it.id }
        })
        vm.onAnswerChanged("q3", "x".repeat(201))
        vm.submit()
        assertEquals("", vm.state.value.data) // too long: nothing sent
        vm.onAnswerChanged("q3", "Water moves in.")
        vm.submit()
        idleUntil { vm.state.value is ChatResultState.ChatLoaded }
        assertEquals("submitted", vm.state.value.data)
        // The repeated turn-in ends in ChatError with code 409, so an assessment is accepted only
        // once.
        vm.submit()
        idleUntil { vm.state.value is ChatResultState.ChatError }
        assertEquals(409, vm.state.value.code)
    }

    @Test
    fun gradedAssessmentShowsTheGradesTheServerHolds() {
        val vm = GradedAssessmentViewModel(app, repository, AssessmentHelper())
        vm.load("702")
        idleUntil { vm.state.value is ChatResultState.ChatLoaded }
        assertEquals(listOf("2/2", "1/2", "3/4"), vm.grades.value.map { it.grade })
        assertEquals("Cell wall", vm.grades.value[1].comment)
        // The total adds the three grades: 2+1+3 out of 2+2+4 gives 6/8.
        assertEquals("6/8", vm.total.value)
        vm.load("701") // not graded yet
        idleUntil { vm.state.value is ChatResultState.ChatError }
    }
}
