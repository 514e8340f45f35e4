package uimodel

/**
 * A teacher's note as its row shows it: [formattedDate] in the header, [dateCreated] (the note's text)
 * in the body; [id] is the note's id and [comment] the user id of the teacher who wrote it (NoteListUpdater fills them so).
 * [isExpanded] opens the row with its reply box, [selected] marks the note picked on the notes tab.
 */
data class StudentNoteUI(
    val comment: String,
    val id: String,
    val reportNoteType: NoteTypeUI,
    val dateCreated: String,
    val formattedDate: String,
    val isExpanded: Boolean,
    val hasUnreadMessages: Boolean,
    val selected: Boolean = false,
)

/** The kind of a note, as the server codes it. */
data class NoteTypeUI(val code: String)

/**
 * A reward of the class as the overview lists it: its cost as display text ([points]), and whether
 * the student has the points for it ([isAvailable]).
 */
data class ReportNoteSchool(
    val points: String,
    val id: String,
    val name: String,
    val imageUrl: String,
    val isAvailable: Boolean,
)

/** One incentive the student was given, for the activity log. */
data class RewardUI(
    val id: String,
    val name: String,
    val points: Int,
    val description: String,
    val icon: String,
    val category: String,
)

/** The student the behavior screen is about, with their points. */
data class SelectedSchool(
    val studentNumber: String,
    val id: String,
    val imageUrl: String,
    val fullName: String,
    val points: Int,
) {
    /** The name the overview shows, under the name the screens' collector reads. */
    val lastName: String get() = fullName

    /** The student's points, which the overview shows in its score field. */
    val gradePointAverageScore: Int get() = points
}
