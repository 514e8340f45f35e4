package app.submissions.api

import com.google.gson.annotations.SerializedName
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The assignments of the rooms API and their submissions: an assignment with the student's submission,
 * turning work in, and the versions a submission went through.
 */
interface SubmissionApi {

    @GET("v1/assignments/{assignmentId}")
    suspend fun getAssignment(@Path("assignmentId") assignmentId: String): Response<AssignmentDTO>

    /** Turns in [body] for [assignmentId]; each turn-in adds a version to the student's submission. */
    @POST("v1/assignments/{assignmentId}/submissions")
    suspend fun submitAssignment(
        @Path("assignmentId") assignmentId: String,
        @Body body: SubmitAssignmentRequestDTO,
    ): Response<SubmissionHistoryDTO>

    /** Every version of submission [submissionId], oldest first. */
    @GET("v1/submissions/{submissionId}/history")
    suspend fun getSubmissionHistory(@Path("submissionId") submissionId: String): Response<SubmissionHistoriesDTO>
}

data class SubmitAssignmentRequestDTO(
    @SerializedName("content") val content: String,
    @SerializedName("attachment_ids") val attachmentIds: List<String>,
    @SerializedName("submission_type") val submissionType: String = "turn_in",
)

data class SubmissionHistoriesDTO(@SerializedName("histories") val histories: List<SubmissionHistoryDTO>? = null)

/** One version of a submission: when it was turned in and what it held. */
data class SubmissionHistoryDTO(
    @SerializedName("id") val id: String? = null,
    @SerializedName("submission_id") val submissionId: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("submitted_at") val submittedAt: String? = null,
    @SerializedName("submission") val submission: SubmissionDTO? = null,
)

data class SubmissionDTO(
    @SerializedName("submission_type") val submissionType: String? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("attachments") val attachments: List<SubmissionAttachmentDTO>? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null,
    @SerializedName("grade") val grade: String? = null,
)

data class SubmissionAttachmentDTO(
    @SerializedName("id") val id: String? = null,
    @SerializedName("file_name") val fileName: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("mime_type") val mimeType: String? = null,
)

/**
 * An assignment: what to do by when, from which teacher, with the student's latest submission.
 * [source] names where it was set ("google_classroom"), empty when set in the app.
 */
data class AssignmentDTO(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("instructions") val instructions: String? = null,
    @SerializedName("due_date") val dueDate: String? = null,
    @SerializedName("due_time") val dueTime: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("source") val source: String? = null,
    @SerializedName("attachments") val attachments: List<SubmissionAttachmentDTO>? = null,
    @SerializedName("teacher") val teacher: AssignmentTeacherDTO? = null,
    @SerializedName("submission") val submission: SubmissionHistoryDTO? = null,
)

data class AssignmentTeacherDTO(
    @SerializedName("id") val id: String? = null,
    @SerializedName("user_id") val userId: String? = null,
    @SerializedName("first_name") val firstName: String? = null,
    @SerializedName("last_name") val lastName: String? = null,
    @SerializedName("avatar_url") val avatarUrl: String? = null,
)
