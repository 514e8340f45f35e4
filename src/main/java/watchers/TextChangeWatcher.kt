package watchers

import android.text.Editable
import android.text.TextWatcher
import app.forms.details.TextQuestionViewHolder

/** Text typed into a row's field; kind 5 is an e-signature's name, kept on its question. */
class TextChangeWatcher(private val kind: Int, private val owner: Any) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        (owner as TextQuestionViewHolder).binding.question?.answer = s?.toString().orEmpty()
    }
}
