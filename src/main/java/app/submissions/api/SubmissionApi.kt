package app.submissions.api

import com.google.gson.annotations.SerializedName
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** The assignment submissions of the rooms API: turning work in, and the versions a submission went through. */
interface SubmissionApi {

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
