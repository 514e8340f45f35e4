/*
 * Binds an email question row with one text field, set up the same way as the number row:
 * listeners are set once in init, and each bind applies the question, its length limit and the
 * error state. Unlike the number row, the error state comes from the view model's missing-required
 * list, matched on this question at this holder's adapter position.
 */
package app.forms.details

import android.graphics.Color
import android.text.InputFilter
import android.text.method.ScrollingMovementMethod
import android.view.View
import app.attachments.ui.CharacterCountWatcher
import com.branelor.arviola.R
import databinding.TextQuestionItemBinding
import models.EmailQuestion
import extensions.isPositive as isAboveZero
import extensions.isHexColor

internal class TextAnswerViewHolder(val parent: QuestionContext, @JvmField val binding: TextQuestionItemBinding) :
    BaseQuestionViewHolder(parent, binding) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    init {
        if (parent.themeColor.isHexColor()) {
            binding.questionTitle.setTextColor(Color.parseColor(parent.themeColor))
            binding.answerInputLayout.boxStrokeColor = Color.parseColor(parent.themeColor)
        }
        // This runs in init, not in bindQuestion, so each holder keeps a single watcher however
        // often it is rebound.
        binding.etAnswerResponse.addTextChangedListener(
            CharacterCountWatcher(
                1,
                this,
                parent
            )
        )
        binding.etAnswerResponse.setOnTouchListener(ScrollingTouchListener(1))
        // ScrollingMovementMethod lets long answers scroll inside the field.
        binding.etAnswerResponse.movementMethod = ScrollingMovementMethod()
        binding.etAnswerResponse.setOnEditorActionListener(
            ClearFocusOnDoneListener(this, 0)
        )
    }

    fun bindQuestion(question: EmailQuestion) {
        super.resetState()
        binding.setQuestion(question)
        // Only a positive maxLength installs a filter, e.g. 50 caps the answer at 50 characters;
        // otherwise the filter an earlier question left is taken off.
        if (question.maxLength.isAboveZero())
            binding.etAnswerResponse.filters = arrayOf(InputFilter.LengthFilter(question.maxLength))
        else
            binding.etAnswerResponse.filters = binding.etAnswerResponse.filters
                .filterNot { it is InputFilter.LengthFilter }.toTypedArray()
        (parent.viewModel.missingRequiredQuestions.value as List<RequiredQuestion>?)?.apply {
            // If the list value is null, the error message and border keep their previous state.
            if (contains(RequiredQuestion(question, bindingAdapterPosition))) {
                if (parent.themeColor.isHexColor()) {
                    binding.questionTitle.setTextColor(Color.parseColor(parent.themeColor))
                    binding.answerInputLayout.boxStrokeColor = Color.parseColor(parent.themeColor)
                }
                binding.errorMessage.visibility = View.VISIBLE
                binding.questionContainer.background =
                    com.bumptech.glide.e_2.E(binding.root.context, R.drawable.question_error_border)
            } else {
                // Clearing both here matters for a recycled holder that last showed a missing
                // question.
                binding.errorMessage.visibility = View.GONE
                binding.questionContainer.background = null
            }
        }
    }
}
