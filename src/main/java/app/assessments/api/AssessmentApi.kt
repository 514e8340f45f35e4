package app.assessments.api

import com.google.gson.annotations.SerializedName
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** The assessments of the rooms API: the questions to answer, turning answers in, and the grades given. */
interface AssessmentApi {

    @GET("v1/assessments/{assessmentId}")
    suspend fun getAssessment(@Path("assessmentId") assessmentId: String): Response<AssessmentDTO>

    @POST("v1/assessments/{assessmentId}/answers")
    suspend fun submitAnswers(
        @Path("assessmentId") assessmentId: String,
        @Body body: SubmitAnswersRequestDTO,
    ): Response<AssessmentDTO>

    /** The grades the teacher gave the student's answers. */
    @GET("v1/assessments/{assessmentId}/grades")
    suspend fun getGrades(@Path("assessmentId") assessmentId: String): Response<GradedAssessmentDTO>
}

/** An assessment; [status] is "assigned", "submitted" or "graded". */
data class AssessmentDTO(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("questions") val questions: List<QuestionDTO>? = null,
)

/** A question; [type] is "single_choice", "multiple_choice", "dropdown" or "text". */
data class QuestionDTO(
    @SerializedName("id") val id: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("max_length") val maxLength: Int? = null,
    @SerializedName("choices") val choices: List<ChoiceDTO>? = null,
)

data class ChoiceDTO(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
)

data class SubmitAnswersRequestDTO(@SerializedName("answers") val answers: List<AnswerDTO>)

/** The answer to one question: the chosen choices, or the text written. */
data class AnswerDTO(
    @SerializedName("question_id") val questionId: String,
    @SerializedName("choice_ids") val choiceIds: List<String> = emptyList(),
    @SerializedName("text") val text: String? = null,
)

data class GradedAssessmentDTO(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("graded_at") val gradedAt: String? = null,
    @SerializedName("grades") val grades: List<QuestionGradeDTO>? = null,
)

/** The grade of one answer: [points] of [maxPoints], with the teacher's [comment]. */
data class QuestionGradeDTO(
    @SerializedName("question_id") val questionId: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("answer") val answer: String? = null,
    @SerializedName("points") val points: Int? = null,
    @SerializedName("max_points") val maxPoints: Int? = null,
    @SerializedName("comment") val comment: String? = null,
)
