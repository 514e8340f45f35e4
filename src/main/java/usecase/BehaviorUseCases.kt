package usecase

/** The behavior use cases under the names the behavior view model imports. */
typealias FetchClassRewardsUseCase = app.behavior.FetchClassRewardsUseCase
typealias FetchStudentNotesUseCase = app.behavior.FetchStudentNotesUseCase
typealias FetchStudentOverviewUseCase = app.behavior.FetchStudentOverviewUseCase

/** Sends a parent's reply to a teacher's note as a chat message to that teacher, tied to the note. */
interface SendNoteAsMessageUseCase {
    /** Replies [messageText] to [note] about student [studentName] in class [classId]; gives the thread on success. */
    suspend fun sendMessage(
        note: domain.StudentNote,
        classId: String,
        messageText: String,
        studentName: String,
    ): repository.SendMessageResult
}
