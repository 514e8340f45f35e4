package ui

import uimodel.StudentNoteUI

/** The behavior screens' state under the name the view model imports. */
typealias StudentNotesState = app.pbis.notes.BehaviorState

/** What the behavior screens ask the view model to do. */
sealed class BehaviorAction

/** Picks [student] (or unpicks it, when it comes unselected). */
data class ToggleStudentAction(val student: StudentNoteUI) : BehaviorAction()

/** Sends [messageText] to the teacher as a reply to [note]. */
data class SendNoteAction(val note: StudentNoteUI, val messageText: String) : BehaviorAction()
