package textwatch

import android.text.Editable
import android.text.TextWatcher
import app.pbis.notes.NoteViewHolder
import com.branelor.arviola.R

/**
 * Follows a text field's edits, acting by [kind]. Kind 7: a note row's reply box ([target] its
 * NoteViewHolder), whose character count shows under it.
 */
class TextChangeListener(private val kind: Int, private val target: Any) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            7 -> {
                val count = (target as NoteViewHolder).binding.tvCharactersCount
                count.text = count.context.getString(R.string.note_characters_count, s?.length ?: 0)
            }
        }
    }
}
