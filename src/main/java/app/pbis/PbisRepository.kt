package app.pbis

import app.pbis.api.PbisApi
import domain.ClassReward
import domain.NoteType
import domain.StudentInfo
import domain.StudentNote
import domain.StudentReward
import repository.NotesError
import repository.NotesResult
import repository.NotesSuccess
import repository.RewardsError
import repository.RewardsResult
import repository.RewardsSuccess
import repository.StudentInfoError
import repository.StudentInfoResult
import repository.StudentInfoSuccess
import retrofit2.Response

/**
 * Reads a class's behavior (PBIS) data from the rooms API and maps it to the domain models. A failed
 * call (an error status or no connection) gives the Error result with the reason, never an exception.
 */
class PbisRepository(private val pbisApi: PbisApi) {

    /** The notes teachers wrote about [studentUserId] in [classId]. */
    suspend fun getStudentNotes(studentUserId: String, classId: String): NotesResult =
        call({ pbisApi.getStudentNotes(classId, studentUserId) }, ::NotesError) { body ->
            NotesSuccess(body.notes.orEmpty().map {
                StudentNote(
                    studentNoteId = it.senderId.orEmpty(),
                    studentNoteComment = it.id.orEmpty(),
                    studentNoteDate = it.comment.orEmpty(),
                    noteType = NoteType(it.noteType.orEmpty()),
                    sender = it.createdAt.orEmpty(),
                    hasUnreadMessages = it.hasUnreadMessages ?: false,
                )
            })
        }

    /** The rewards [classId] offers. */
    suspend fun getClassRewards(classId: String): RewardsResult =
        call({ pbisApi.getClassIncentives(classId) }, ::RewardsError) { body ->
            RewardsSuccess(body.incentives.orEmpty().map {
                ClassReward(it.id.orEmpty(), it.name.orEmpty(), it.points ?: 0, it.icon.orEmpty())
            })
        }

    /** [studentUserId]'s points in [classId] and the incentives they were given. */
    suspend fun getStudentInfo(classId: String, studentUserId: String): StudentInfoResult =
        call({ pbisApi.getStudentIncentives(classId, studentUserId) }, ::StudentInfoError) { body ->
            val student = body.student ?: return@call StudentInfoError("no student")
            StudentInfoSuccess(
                StudentInfo(
                    studentNumber = student.studentNumber.orEmpty(),
                    id = student.id.orEmpty(),
                    imageUrl = student.imageUrl.orEmpty(),
                    firstName = student.firstName.orEmpty(),
                    lastName = student.lastName.orEmpty(),
                    points = student.points ?: 0,
                    rewards = body.incentives.orEmpty().map {
                        StudentReward(
                            it.id.orEmpty(), it.name.orEmpty(), it.points ?: 0,
                            it.description.orEmpty(), it.icon.orEmpty(), it.category.orEmpty()
                        )
                    },
                )
            )
        }

    /** Runs [request]; a 2xx body goes to [onSuccess], anything else to [onError] with the reason. */
    private suspend fun <B, R> call(
        request: suspend () -> Response<B>,
        onError: (String?) -> R,
        onSuccess: (B) -> R,
    ): R {
        val response = try {
            request()
        } catch (e: java.io.IOException) {
            return onError(e.message)
        }
        val body = response.body()
        return if (response.isSuccessful && body != null) onSuccess(body) else onError(response.message())
    }
}
