package app.pbis.notes

import a7.AppDispatchers
import loading.LoadingState
import uimodel.ReportNoteSchool
import uimodel.RewardUI
import uimodel.SelectedSchool
import uimodel.StudentNoteUI

/**
 * The behavior screens' state. [status] is [LoadingState] while the overview loads, then
 * content.ContentState (the student's repository.StudentInfoError when that lookup fails), or
 * success.SuccessState once the notes are in. [students] holds the notes,
 * [lastCreatedMessage] whether the newest note has an unread reply, [contractedSchools] the class's
 * rewards, [selectedSchool] the student, and [schools] the incentives the student was given.
 */
data class BehaviorState(
    val status: Any = LoadingState,
    val students: List<StudentNoteUI> = emptyList(),
    val lastCreatedMessage: Boolean = false,
    val contractedSchools: List<ReportNoteSchool> = emptyList(),
    val selectedSchool: SelectedSchool? = null,
    val schools: List<RewardUI> = emptyList(),
    val dispatchers: AppDispatchers = AppDispatchers.DEFAULT,
) {
    /** The rewards, as the overview tab lists them. */
    val overview: List<ReportNoteSchool> get() = contractedSchools

    /** The incentives given, as the activity log lists them. */
    val activityLog: List<RewardUI> get() = schools

    /** The names the screens' collector reads: the activity log, notes, unread reply, student and rewards. */
    val dailyNotes: List<RewardUI> get() = schools
    val notes: List<StudentNoteUI> get() = students
    val hasUnreadMessages: Boolean get() = lastCreatedMessage
    val student: SelectedSchool? get() = selectedSchool
    val metrics: List<ReportNoteSchool> get() = contractedSchools
}

/** A note was opened or closed. */
data class NoteToggledEvent(val note: StudentNoteUI)

/** A note's reply went to a chat thread, which the screen opens. */
data class OpenThreadEvent(val thread: com.branelor.chat.ui.models.ThreadUI)
