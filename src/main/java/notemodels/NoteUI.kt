package notemodels

/** A teacher's note as its row shows it, under the name the click switch reads it by. */
typealias NoteUI = uimodel.StudentNoteUI
