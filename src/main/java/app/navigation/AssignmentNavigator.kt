package app.navigation

import app.result.ChatResultState
import com.branelor.app.submit_assignment.SubmissionUI
import submissions.SubmissionHistories

/**
 * The assignment mapper the container builds for the assignment and classwork screens; [kind] is the
 * number the container passes (0 for the assignment screens, 1 for the classwork list), which the
 * mapping doesn't depend on. [dtoMapper] is the container's app.mappers.DtoMapper, held untyped
 * because the mapping doesn't use it either.
 */
class AssignmentNavigator(val dtoMapper: Any, val kind: Int) {

    /** The versions of a loaded submission history as rows, oldest first; none when the load failed. */
    fun map(result: ChatResultState<SubmissionHistories>): List<SubmissionUI> {
        val histories = (result as? ChatResultState.ChatLoaded)?.data?.histories ?: return emptyList()
        return histories.map {
            SubmissionUI(
                it.submission.submissionType, it.submission.attachments, it.submission.content,
                it.submission.createdAt, it.submission.updatedAt, it.submission.grade,
                it.submissionId, it.status,
            )
        }
    }
}
