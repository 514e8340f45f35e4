/*
 * Toggles a choice question's options list between shown and gone; action 0, used by the selection
 * field, also clears the input layout's error, while any other action only toggles.
 */
package app.forms.details

import android.view.View

internal class OptionsToggleClickListener(
    private val owner: ChoiceQuestionViewHolder,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                owner.binding.optionsInputLayout.error = null
                owner.binding.options.visibility = if (owner.binding.options.visibility == View.VISIBLE) View.GONE
                else View.VISIBLE
            }
            else -> owner.binding.options.visibility =
                if (owner.binding.options.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }
}
