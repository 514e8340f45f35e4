/*
 * Renders student notes in a RecyclerView list, with each row either collapsed or expanded. A
 * holder gets its text-change listener once, at creation. Each bind then fills the header and
 * text, shows the message area only for an expanded note, and wires the clicks. Header and cancel
 * clicks send a collapse event to the adapter's viewModel through NoteClickListener. The expand
 * icon sends an expand event, and the send button uses a ClickHandler built from the holder and
 * the note.
 */
package app.pbis.notes

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.branelor.pbis.behavior.BehaviorViewModel

import app.flow.BaseListAdapter
import app.chat.messages.ClickHandler
import databinding.StudentNoteListItemBinding
import diff.ItemDiffCallback
import textwatch.TextChangeListener
import uimodel.StudentNoteUI

class NoteAdapter(val viewModel: BehaviorViewModel) :
    BaseListAdapter<StudentNoteUI, NoteViewHolder>(DIFF_CALLBACK) {
    companion object {
        val DIFF_CALLBACK = ItemDiffCallback(6)
    }

    /**
     * The row is inflated with attachToRoot false because RecyclerView attaches it itself. The
     * text listener is added here rather than in onBindViewHolder because addTextChangedListener
     * adds to a list of listeners, so adding it on every rebind would stack duplicates on a
     * recycled row.
     */
    override fun onCreateViewHolder(parent: RecyclerView, viewType: Int): NoteViewHolder {
        val binding = StudentNoteListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        val holder = NoteViewHolder(this, binding)
        holder.binding.etMessageText.addTextChangedListener(
            TextChangeListener(
                7,
                holder
            )
        )
        return holder
    }

    override fun onBindViewHolder(holder: NoteViewHolder, position: Int) {
        val studentNote = getItem(position)
        val binding: StudentNoteListItemBinding = holder.binding
        binding.tvTeachersNoteHeader.text = studentNote.formattedDate
        binding.tvTeachersNoteText.text = studentNote.dateCreated

        // The expand icon is the inverse of the seven views below it: it shows only while the note
        // is collapsed, so a row offers either the icon or the message area, never both.
        binding.ivExpandCollapse.visibility = if (studentNote.isExpanded) View.GONE else View.VISIBLE
        binding.clTeachersNoteWrapper.visibility = if (studentNote.isExpanded) View.VISIBLE else View.GONE
        binding.noteMessageSeparator.visibility = if (studentNote.isExpanded) View.VISIBLE else View.GONE
        binding.tvSendMessage.visibility = if (studentNote.isExpanded) View.VISIBLE else View.GONE
        binding.tvCharactersCount.visibility = if (studentNote.isExpanded) View.VISIBLE else View.GONE
        binding.tilMessageWrapper.visibility = if (studentNote.isExpanded) View.VISIBLE else View.GONE
        binding.btnCancelMessage.visibility = if (studentNote.isExpanded) View.VISIBLE else View.GONE
        binding.btnSendMessage.visibility = if (studentNote.isExpanded) View.VISIBLE else View.GONE

        // A bold header marks the expanded note. Clicking the header collapses it, even when it is
        // already collapsed.
        with(binding.tvTeachersNoteHeader) {
            typeface =
                if (studentNote.isExpanded) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            setOnClickListener(NoteClickListener(holder.noteAdapter, studentNote, 0))
        }


        // Click listeners are replaced on every bind so each one captures the note now at this
        // position; otherwise a recycled holder would report clicks for the note it showed before.
        binding.ivExpandCollapse.setOnClickListener(NoteClickListener(holder.noteAdapter, studentNote, 1))
        binding.btnSendMessage.setOnClickListener(ClickHandler(9, holder.noteAdapter, studentNote, holder))
        binding.btnCancelMessage.setOnClickListener(NoteClickListener(holder.noteAdapter, studentNote, 2))

        binding.j()
    }
}
