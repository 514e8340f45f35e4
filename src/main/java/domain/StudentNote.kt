package domain

/**
 * A teacher's note about a student, as the behavior screens pass it around. The names are those the
 * notes code reads and writes (NoteListUpdater maps a note to its row, NoteMessageSender maps the row
 * back): [studentNoteComment] holds the note's id, [studentNoteDate] the note's text, [sender] the time
 * it was written (ISO-8601) and [studentNoteId] the user id of the teacher who wrote it.
 */
data class StudentNote(
    val studentNoteId: String,
    val studentNoteComment: String,
    val studentNoteDate: String,
    val noteType: NoteType,
    val sender: String,
    val hasUnreadMessages: Boolean,
)

/** The kind of a note (for example "positive", "needs_work"), as the server codes it. */
data class NoteType(val code: String)
