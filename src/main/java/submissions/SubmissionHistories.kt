package submissions

import attachments.Attachment

/** The versions of a submission, oldest first. */
data class SubmissionHistories(val histories: List<SubmissionHistory>)

/** One version of a submission: its [id], [status] ("turned_in", "graded", ...), what was turned in and when. */
data class SubmissionHistory(
    val id: String,
    val submissionId: String,
    val status: String,
    val submission: Submission,
    val submittedAt: String,
)

/** What a student turned in: text [content] and [attachments], and the [grade] once graded. */
data class Submission(
    val submissionType: String,
    val attachments: List<Attachment>,
    val content: String,
    val createdAt: String,
    val updatedAt: String,
    val grade: String,
)

/** The submissions repository under the name the assignment view model imports. */
typealias SubmitAssignmentRepository = app.submissions.SubmissionHistoryRepository
