package app.navigation

import app.result.ChatResultState
import app.streams.api.ClassworkDTO
import app.streams.api.StreamDTO
import com.branelor.classwork.ui.ClassWorkListItemType
import com.branelor.classwork.ui.ClassroomClassWorks
import com.branelor.app.submit_assignment.SubmissionUI
import model.StreamUI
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

    /** A stream post with every missing text as "". */
    fun toStreamUI(dto: StreamDTO) = StreamUI(
        id = dto.id.orEmpty(),
        subject = dto.subject.orEmpty(),
        post = dto.post.orEmpty(),
        type = dto.postType.orEmpty(),
        authorName = dto.authorName.orEmpty(),
        createdAt = dto.createdAt.orEmpty(),
        classworkId = dto.classworkId.orEmpty(),
        language = dto.language.orEmpty(),
    )

    /** A classwork row: an assessment opens as one, anything else as an assignment. */
    fun toClasswork(dto: ClassworkDTO) = ClassroomClassWorks(
        id = dto.id.orEmpty(),
        title = dto.title.orEmpty(),
        classId = dto.classId.orEmpty(),
        type = if (dto.type == "assessment") ClassWorkListItemType.TYPE_OPEN_ASSESSMENT else ClassWorkListItemType.TYPE_OPEN_ASSIGNMENT,
        status = dto.status.orEmpty(),
        dueDate = dto.dueDate.orEmpty(),
        streamId = dto.streamId.orEmpty(),
    )
}
