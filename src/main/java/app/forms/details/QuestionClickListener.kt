/*
 * Turns a click on a single-option question row into a call that toggles that question's options
 * on the view holder that owns the row. Every mode value leads to the same call.
 */
package app.forms.details

import android.view.View
import questions.SingleOptionQuestion

class QuestionClickListener(
    private val owner: ChoiceQuestionViewHolder2,
    private val question: SingleOptionQuestion,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when(mode) {
            0 ->  owner.toggleOptions(question)
            else -> owner.toggleOptions(question)
        }
    }
}
