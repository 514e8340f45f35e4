/*
 * Each of the three suspend calls follows the same path on the IO dispatcher: an IOException
 * becomes a ChatError with no status code, and a successful response with a body is mapped by the
 * private converters into a ChatLoaded. Any other response becomes a ChatError carrying
 * serverMessage and the HTTP status. The converters turn every missing DTO field into an empty
 * string or an empty list, so the UI and domain models never see a null string.
 */
package app.submissions

import app.result.ChatResultState
import app.result.ChatResultState.ChatError
import app.result.ChatResultState.ChatLoaded
import app.submissions.api.AssignmentDTO
import app.submissions.api.SubmissionApi
import app.submissions.api.SubmissionAttachmentDTO
import app.submissions.api.SubmissionHistoryDTO
import app.submissions.api.SubmitAssignmentRequestDTO
import app.util.SharedHelpers
import attachments.Attachment
import com.branelor.app.submit_assignment.AssignmentUI
import com.branelor.app.submit_assignment.SubmissionUI
import com.branelor.app.submit_assignment.TeacherUI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import submissions.Submission
import submissions.SubmissionHistories
import submissions.SubmissionHistory

/** The message the server's error body gives (its "message"), else the status line's reason. */
fun serverMessage(response: retrofit2.Response<*>): String? =
    runCatching { com.google.gson.JsonParser.parseString(response.errorBody()?.string()).asJsonObject.get("message").asString }
        .getOrNull() ?: response.message()

/**
 * Reads assignments, turns them in and reads a submission's versions from the rooms API, on the IO dispatcher.
 * A failed call gives a [ChatError] with the server's message and status code. [sharedHelpers] is
 * what the container hands every submissions user; turning in takes already uploaded attachment ids,
 * so it isn't needed here.
 */
class SubmissionHistoryRepository(
    private val submissionApi: SubmissionApi,
    private val sharedHelpers: SharedHelpers,
) {

    /** Assignment [assignmentId] with the student's latest submission. */
    suspend fun getAssignment(assignmentId: String): ChatResultState<AssignmentUI> = withContext(Dispatchers.IO) {
        // Only IOException is caught here; any other exception thrown by the call reaches the
        // caller.
        val response = try {
            submissionApi.getAssignment(assignmentId)
        } catch (e: java.io.IOException) {
            return@withContext ChatError(null, e.message)
        }
        // errorBody().string() consumes the body, so serverMessage must be read only once for each
        // response.
        val body = response.body()
        // A 2xx response with no body still fails. For example, a 204 leaves errorBody null,
        // parseString throws inside runCatching, and the result is ChatError with the status
        // line's reason and code 204.
        if (response.isSuccessful && body != null) ChatLoaded(body.toUI())
        else ChatError(null, serverMessage(response), response.code())
    }

    /** Turns in [content] and the uploaded [attachmentIds] for [assignmentId]; gives the new version. */
    suspend fun submitAssignment(
        assignmentId: String,
        content: String,
        attachmentIds: List<String>,
    ): ChatResultState<SubmissionHistory> = withContext(Dispatchers.IO) {
        val response = try {
            submissionApi.submitAssignment(assignmentId, SubmitAssignmentRequestDTO(content, attachmentIds))
        } catch (e: java.io.IOException) {
            return@withContext ChatError(null, e.message)
        }
        val body = response.body()
        if (response.isSuccessful && body != null) ChatLoaded(body.toDomain())
        else ChatError(null, serverMessage(response), response.code())
    }

    /** Every version of submission [submissionId], oldest first. */
    suspend fun getSubmissionHistory(submissionId: String): ChatResultState<SubmissionHistories> =
        withContext(Dispatchers.IO) {
            val response = try {
                submissionApi.getSubmissionHistory(submissionId)
            } catch (e: java.io.IOException) {
                return@withContext ChatError(null, e.message)
            }
            val body = response.body()
            if (response.isSuccessful && body != null) {
                // A null histories list gives an empty SubmissionHistories, not an error, and the
                // server's order is kept as it came.
                ChatLoaded(SubmissionHistories(body.histories.orEmpty().map { it.toDomain() }))
            } else ChatError(null, serverMessage(response), response.code())
        }

    // A missing id, name, address or MIME type becomes an empty string, so an Attachment is always
    // built.
    private fun SubmissionAttachmentDTO.toAttachment() =
        Attachment(id.orEmpty(), fileName.orEmpty(), url.orEmpty(), mimeType.orEmpty())

    // A missing teacher still gives a TeacherUI whose fields are all empty. A missing submission
    // gives a null SubmissionUI.
    private fun AssignmentDTO.toUI() = AssignmentUI(
        id = id.orEmpty(),
        title = title.orEmpty(),
        instructions = instructions.orEmpty(),
        dueDate = dueDate.orEmpty(),
        dueTime = dueTime.orEmpty(),
        status = status.orEmpty(),
        attachments = attachments.orEmpty().map { it.toAttachment() },
        teacher = TeacherUI(
            teacher?.id.orEmpty(), teacher?.firstName.orEmpty(), teacher?.lastName.orEmpty(),
            teacher?.avatarUrl.orEmpty(), teacher?.userId.orEmpty(),
        ),
        submission = submission?.toDomain()?.let {
            SubmissionUI(
                it.submission.submissionType, it.submission.attachments, it.submission.content,
                it.submission.createdAt, it.submission.updatedAt, it.submission.grade, it.submissionId, it.status,
            )
        },
        source = source.orEmpty(),
    )

    // A null inner submission gives a Submission with empty strings and no attachments, so the
    // result is never null.
    private fun SubmissionHistoryDTO.toDomain() = SubmissionHistory(
        id = id.orEmpty(),
        submissionId = submissionId.orEmpty(),
        status = status.orEmpty(),
        submission = Submission(
            submissionType = submission?.submissionType.orEmpty(),
            attachments = submission?.attachments.orEmpty().map { it.toAttachment() },
            content = submission?.content.orEmpty(),
            createdAt = submission?.createdAt.orEmpty(),
            updatedAt = submission?.updatedAt.orEmpty(),
            grade = submission?.grade.orEmpty(),
        ),
        submittedAt = submittedAt.orEmpty(),
    )
}
