/*
 * Reacts to text edits according to the viewId given at construction, and casts owner and adapter
 * to the types that branch expects, so a mismatched pair fails with a ClassCastException on the
 * first edit. The three answer branches follow one flow: hide a validation message that is
 * showing, look up the holder's question in the adapter, and toggle a character-limit error on the
 * input layout. The remaining branches pass the layout or the new text on to the s_2 and l3_2
 * calls.
 */
package app.attachments.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.emoji2.text.s_2

import com.branelor.arviola.R
import com.google.android.gms.internal.measurement.l3_2
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView

import fields.LabeledField

import forms.EmailAnswerViewHolder
import app.forms.details.FormQuestionAdapter
import forms.PhoneNumberAnswerViewHolder
import app.forms.details.TextAnswerViewHolder2

import models.EmailQuestion
import models.PhoneNumberQuestion
import models.TextQuestion

import utils.ChatUtils

// viewId selects the behaviour: 0 suffix refresh, 1-3 answer length limits, otherwise label text update
class CharacterCountWatcher(
    private val viewId: Int,
    private val owner: Any,
    private val adapter: Any
) : TextWatcher {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        when (viewId) {
            0 -> {
                // Runs only when there is an editable and the layout shows no suffix text;
                // otherwise the edit is ignored.
                if (editable != null && (owner as TextInputLayout).suffixText == null)
                    (adapter as s_2).h()
            }
            1 -> {
                owner as EmailAnswerViewHolder
                // Typing clears a validation message that is showing, together with the container
                // background that went with it; when the message is already hidden, nothing is
                // touched.
                if (owner.binding.validationMessage.visibility == View.VISIBLE) {
                    owner.binding.validationMessage.visibility = View.GONE
                    owner.binding.answerContainer.background = null
                }
                // The question is fetched from the adapter with owner.e(), and the cast fails if
                // that item is not an EmailQuestion.
                val item = (adapter as FormQuestionAdapter).getItem(owner.e()) as EmailQuestion
                // No length check runs unless maxLength passes ChatUtils.isPositive; in that case
                // the error state is left as it was.
                if (ChatUtils.isPositive(item.maxLength)) {
                    // The count comes from the question's stored answer, not from the editable
                    // passed in.
                    val charCount = ChatUtils.orZero(item.answer.length)
                    // Example: maxLength 10 and a 12-character answer give 10 - 12 = -2, and
                    // isNonPositive on that difference decides the flag.
                    val noCharactersRemaining = ChatUtils.isNonPositive(
                        item.maxLength - charCount
                    )
                    // One flag both enables the error and picks its text, so reaching the limit
                    // shows char_limit_reached and going back under it disables the error again.
                    owner.binding.answerInputLayout.isErrorEnabled = noCharactersRemaining
                    owner.binding.answerInputLayout.error = when (noCharactersRemaining) {
                        true -> {
                            owner.binding.root.context.getString(R.string.char_limit_reached)
                        }
                        else -> ""
                    }
                }
            }
            2 -> {
                owner as PhoneNumberAnswerViewHolder
                if (owner.binding.validationMessage.visibility == View.VISIBLE) {
                    owner.binding.validationMessage.visibility = View.GONE
                    owner.binding.answerContainer.background = null
                }
                // These are the same steps as the email branch, applied to a PhoneNumberQuestion.
                val item = (adapter as FormQuestionAdapter).getItem(owner.e()) as PhoneNumberQuestion
                if (ChatUtils.isPositive(item.maxLength)) {
                    val charCount = ChatUtils.orZero(item.answer.length)
                    val noCharactersRemaining = ChatUtils.isNonPositive(
                        item.maxLength - charCount
                    )
                    owner.binding.answerInputLayout.isErrorEnabled = noCharactersRemaining
                    owner.binding.answerInputLayout.error = when (noCharactersRemaining) {
                        true -> {
                            owner.binding.root.context.getString(R.string.char_limit_reached)
                        }
                        else -> ""
                    }
                }
            }
            3 -> {
                owner as TextAnswerViewHolder2
                if (owner.binding.validationMessage.visibility == View.VISIBLE) {
                    owner.binding.validationMessage.visibility = View.GONE
                    owner.binding.answerContainer.background = null
                }
                // These are the same steps again for a TextQuestion, so any change to the limit
                // rule has to be made in all three branches.
                val item = (adapter as FormQuestionAdapter).getItem(owner.e()) as TextQuestion
                if (ChatUtils.isPositive(item.maxLength)) {
                    val charCount = ChatUtils.orZero(item.answer.length)
                    val noCharactersRemaining = ChatUtils.isNonPositive(
                        item.maxLength - charCount
                    )
                    owner.binding.answerInputLayout.isErrorEnabled = noCharactersRemaining
                    owner.binding.answerInputLayout.error = when (noCharactersRemaining) {
                        true -> {
                            owner.binding.root.context.getString(R.string.char_limit_reached)
                        }
                        else -> ""
                    }
                }
            }
            else -> {
                // This is the fallback for every other viewId: owner must be a MaterialTextView
                // and adapter a LabeledField, whose label goes to l3_2.E together with the new
                // text.
                val view = owner as MaterialTextView
                val labelText = (adapter as LabeledField).label
                // A null editable is passed on as an empty comment.
                val comment = editable?.toString() ?: ""
                l3_2.E(
                    view,
                    labelText,
                    comment
                )
            }
        }
    }
}
