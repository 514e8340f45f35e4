package repository

import app.chat.data.models.ChatThread
import domain.ClassReward
import domain.StudentInfo
import domain.StudentNote

/** The outcome of loading a student's notes. */
sealed class NotesResult
data class NotesSuccess(val data: List<StudentNote>) : NotesResult()
data class NotesError(val message: String?) : NotesResult()

/** The outcome of loading a class's rewards. */
sealed class RewardsResult
data class RewardsSuccess(val data: List<ClassReward>) : RewardsResult()
data class RewardsError(val message: String?) : RewardsResult()

/** The outcome of loading a student's points and incentives. */
sealed class StudentInfoResult
data class StudentInfoSuccess(val data: StudentInfo) : StudentInfoResult()
data class StudentInfoError(val message: String?) : StudentInfoResult()

/** The outcome of sending a note as a chat message: the thread it went to, or why it failed. */
sealed class SendMessageResult
data class SendMessageSuccess(val data: ChatThread) : SendMessageResult()
data class SendMessageError(val message: String?) : SendMessageResult()
