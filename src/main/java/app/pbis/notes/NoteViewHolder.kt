/*
 * Holds a note row's binding together with the owning NoteAdapter, which the click handlers use to
 * reach its viewModel.
 */
package app.pbis.notes

import app.common.base.BindingViewHolder as BaseViewHolder
import databinding.StudentNoteListItemBinding

class NoteViewHolder(
    val noteAdapter: NoteAdapter,
    val binding: StudentNoteListItemBinding
) : BaseViewHolder(binding) {
    companion object {
        const val ITEM_TYPE = 0
    }
}
