package assignmentmodels

import attachments.Attachment

/** Where the user's submission of an assignment stands. */
enum class SubmissionStatus { NONE, TURNED_IN, RESUBMISSION_REQUIRED, GRADED }

/** The user's submission of an assignment, as its row knows it: its [status]. */
data class AssignmentSubmission(val status: SubmissionStatus)

/**
 * An assignment as a row of an assignments list holds it. [source] names where it was set (empty
 * when set in the app); [date] is its due date and time, [links] its links beside its
 * [attachments], [tags] its labels.
 */
data class AssignmentItem(
    val id: String,
    val title: String,
    val source: String,
    val submission: AssignmentSubmission,
    val date: String,
    val startDate: String,
    val links: List<String>,
    val attachments: List<Attachment>,
    val tags: List<String>,
)
