package app.pbis.notes

import adapter.BaseViewHolder
import databinding.StudentNoteListItemBinding

class NoteViewHolder(
    val noteAdapter: NoteAdapter,
    val binding: StudentNoteListItemBinding
) : BaseViewHolder(binding) {
    companion object {
        /**
         * NoteAdapter ignores viewType and always builds this holder.
         */
        const val ITEM_TYPE = 0
    }
}
