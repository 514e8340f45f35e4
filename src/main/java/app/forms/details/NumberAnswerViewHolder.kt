/*
 * Binds a number question row with one text field. The text watcher, touch listener, movement
 * method and editor action listener are set once in init, so rebinding a recycled holder does not
 * stack them. bindQuestion then applies the question, its length limit and the error styling.
 */
package app.forms.details

import android.graphics.Color
import android.text.InputFilter
import android.text.method.ScrollingMovementMethod
import app.attachments.ui.CharacterCountWatcher
import com.branelor.arviola.R
import databinding.NumberQuestionItemBinding
import models.NumberQuestion
import extensions.isPositive as isAboveZero
import extensions.isHexColor

class NumberAnswerViewHolder(val parent: QuestionContext, @JvmField val binding: NumberQuestionItemBinding) :
    BaseQuestionViewHolder(parent, binding) {

    companion object {
        const val DEFAULT_INDEX = 0
        const val VIEW_TYPE = 0
    }

    init {
        if (parent.themeColor.isHexColor()) {
            binding.questionTitle.setTextColor(Color.parseColor(parent.themeColor))
            // Colors set in init stay on the holder for every question it later shows.
            binding.answerInputLayout.boxStrokeColor = Color.parseColor(parent.themeColor)
        }
        binding.etAnswerResponse.addTextChangedListener(
            CharacterCountWatcher(
                2,
                this,
                parent
            )
        )
        binding.etAnswerResponse.setOnTouchListener(ScrollingTouchListener(2))
        // ScrollingMovementMethod lets the text scroll inside the field.
        binding.etAnswerResponse.movementMethod = ScrollingMovementMethod()
        binding.etAnswerResponse.setOnEditorActionListener(
            ClearFocusOnDoneListener(this, 1)
        )
    }

    fun bindQuestion(question: NumberQuestion) {
        super.resetState()
        binding.setQuestion(question)
        // Only a positive maxLength installs a filter, e.g. 10 caps the input at 10 characters;
        // otherwise the filter an earlier question left is taken off.
        if (question.maxLength.isAboveZero())
            binding.etAnswerResponse.filters = arrayOf(InputFilter.LengthFilter(question.maxLength))
        else
            binding.etAnswerResponse.filters = binding.etAnswerResponse.filters
                .filterNot { it is InputFilter.LengthFilter }.toTypedArray()
        (parent.viewModel.missingRequiredQuestions.value as List<RequiredQuestion>?)?.apply {
            // The error state comes from question.hasError(); the missing list only has to be
            // non-null, and a null list leaves the previous error styling in place.
            if (question.hasError()) {
                if (parent.themeColor.isHexColor()) {
                    binding.questionTitle.setTextColor(Color.parseColor(parent.themeColor))
                    binding.answerInputLayout.boxStrokeColor = Color.parseColor(parent.themeColor)
                }
                binding.errorMessage.visibility = android.view.View.VISIBLE
                binding.questionContainer.background =
                    com.bumptech.glide.e_2.E(binding.root.context, R.drawable.question_error_border)
            } else {
                binding.errorMessage.visibility = android.view.View.GONE
                binding.questionContainer.background = null
            }
        }
    }
}
