package app.assessments

import app.assessments.api.AnswerDTO
import app.assessments.api.AssessmentApi
import app.assessments.api.GradedAssessmentDTO
import app.assessments.api.SubmitAnswersRequestDTO
import app.context.ContextKey
import app.domain.QuestionType
import app.models.Choice
import app.models.Question
import app.result.ChatResultState
import app.result.ChatResultState.ChatError
import app.result.ChatResultState.ChatLoaded
import app.submissions.serverMessage
import com.branelor.rooms.assessments.submit_view.models.QuestionUI
import retrofit2.Response

/**
 * Reads assessments and their grades from the rooms API and turns a student's answers in. A failed
 * call gives a [ChatError] with the server's message and status code. [contextKey] is the module
 * object the container hands it.
 */
class AssessmentRepository(
    private val assessmentApi: AssessmentApi,
    private val contextKey: ContextKey,
) {

    /** The questions of [assessmentId], in order. */
    suspend fun getQuestions(assessmentId: String): ChatResultState<List<Question>> =
        call({ assessmentApi.getAssessment(assessmentId) }) { assessment ->
            assessment.questions.orEmpty().map { q ->
                val id = q.id.orEmpty()
                Question(
                    id, QuestionType.of(q.type), q.title.orEmpty(), q.maxLength ?: Int.MAX_VALUE,
                    q.choices.orEmpty().map { Choice(it.id.orEmpty(), it.title.orEmpty(), id) },
                )
            }
        }

    /** Turns in the answers of [questions]; gives the assessment's new status. */
    suspend fun submitAnswers(assessmentId: String, questions: List<QuestionUI>): ChatResultState<String> {
        val answers = questions.map {
            when (it) {
                is QuestionUI.QuestionChoiceUI -> AnswerDTO(it.question.id, it.selected.map { choice -> choice.id })
                is QuestionUI.QuestionTextUI -> AnswerDTO(it.question.id, text = it.answer)
            }
        }
        return call({ assessmentApi.submitAnswers(assessmentId, SubmitAnswersRequestDTO(answers)) }) {
            it.status.orEmpty()
        }
    }

    /** The grades the teacher gave the answers to [assessmentId]. */
    suspend fun getGradedAssessment(assessmentId: String): ChatResultState<GradedAssessmentDTO> =
        call({ assessmentApi.getGrades(assessmentId) }) { it }

    private suspend fun <B, R> call(request: suspend () -> Response<B>, map: (B) -> R): ChatResultState<R> {
        val response = try {
            request()
        } catch (e: java.io.IOException) {
            return ChatError(null, e.message)
        }
        val body = response.body()
        return if (response.isSuccessful && body != null) ChatLoaded(map(body))
        else ChatError(null, serverMessage(response), response.code())
    }
}
