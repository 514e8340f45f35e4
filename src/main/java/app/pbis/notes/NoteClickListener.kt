/*
 * Turns a click on a note row into a NoteToggledEvent for the adapter's viewModel. The event
 * carries a copy of the note with isExpanded set from clickType, and the bound note is left
 * unchanged.
 */
package app.pbis.notes

import android.view.View

import uimodel.StudentNoteUI

class NoteClickListener(
    val noteAdapter: NoteAdapter,
    val note: StudentNoteUI,
    val clickType: Int // 0 = collapse, 1 = expand, 2 = cancel (collapses too), anything else = no action
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (clickType) {
            0, 2 -> noteAdapter.viewModel.onNoteEvent(NoteToggledEvent(note.copy(isExpanded = false)))
            1 -> noteAdapter.viewModel.onNoteEvent(NoteToggledEvent(note.copy(isExpanded = true)))
            else -> Unit
        }
    }
}
