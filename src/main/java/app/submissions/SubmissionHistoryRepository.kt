package app.submissions

import app.result.ChatResultState
import app.result.ChatResultState.ChatError
import app.result.ChatResultState.ChatLoaded
import app.submissions.api.SubmissionApi
import app.submissions.api.SubmissionHistoryDTO
import app.submissions.api.SubmitAssignmentRequestDTO
import app.util.SharedHelpers
import attachments.Attachment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import submissions.Submission
import submissions.SubmissionHistories
import submissions.SubmissionHistory

/**
 * Turns assignments in and reads a submission's versions from the rooms API, on the IO dispatcher.
 * A failed call gives a [ChatError] with the server's message and status code. [sharedHelpers] is
 * what the container hands every submissions user; turning in takes already uploaded attachment ids,
 * so it isn't needed here.
 */
class SubmissionHistoryRepository(
    private val submissionApi: SubmissionApi,
    private val sharedHelpers: SharedHelpers,
) {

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
        else ChatError(null, response.message(), response.code())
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
                ChatLoaded(SubmissionHistories(body.histories.orEmpty().map { it.toDomain() }))
            } else ChatError(null, response.message(), response.code())
        }

    private fun SubmissionHistoryDTO.toDomain() = SubmissionHistory(
        id = id.orEmpty(),
        submissionId = submissionId.orEmpty(),
        status = status.orEmpty(),
        submission = Submission(
            submissionType = submission?.submissionType.orEmpty(),
            attachments = submission?.attachments.orEmpty().map {
                Attachment(it.id.orEmpty(), it.fileName.orEmpty(), it.url.orEmpty(), it.mimeType.orEmpty())
            },
            content = submission?.content.orEmpty(),
            createdAt = submission?.createdAt.orEmpty(),
            updatedAt = submission?.updatedAt.orEmpty(),
            grade = submission?.grade.orEmpty(),
        ),
        submittedAt = submittedAt.orEmpty(),
    )
}
