package lambdas

import app.pbis.notes.NoteAdapter
import app.pbis.notes.NoteViewHolder
import notemodels.NoteUI
import ui.SendNoteAction

/**
 * The note row's actions, picked by [kind]. Kind 4 (the row's send button) sends the text typed in
 * the row's reply box to the note's teacher as a chat message through the behavior view model.
 */
class NoteClickLambda(
    private val kind: Int,
    private val adapter: NoteAdapter,
    private val note: NoteUI,
    private val holder: NoteViewHolder,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            4 -> {
                adapter.viewModel.handleAction(SendNoteAction(note, holder.binding.etMessageText.text.toString()))
                // The reply is on its way: the box is emptied for the next one.
                holder.binding.etMessageText.text.clear()
            }
        }
    }
}
