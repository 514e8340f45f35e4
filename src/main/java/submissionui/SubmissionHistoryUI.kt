package submissionui

/** A submission version under the name the history's row code imports. */
typealias SubmissionUI = com.branelor.app.submit_assignment.SubmissionUI

/** One row of a submission's history: the version's [id] and [status], what it held, and when ("<date> at <time>"). */
data class SubmissionHistoryUI(
    val id: String,
    val status: String,
    val submission: SubmissionUI,
    val submittedAt: String,
)
