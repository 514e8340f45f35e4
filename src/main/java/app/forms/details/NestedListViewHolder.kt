/*
 * Binds a list question row: the title takes the theme color when it is a hex string, the nested
 * options list gets a fresh QuestionOptionsAdapter filled with the question's options, and the row
 * shows an error border when the view model lists this question as missing.
 */
package app.forms.details

import android.graphics.Color
import com.branelor.arviola.R
import databinding.ListQuestionItemBinding
import models.ListQuestion
import extensions.isHexColor

internal class NestedListViewHolder(val parent: QuestionContext, val binding: ListQuestionItemBinding) :
    BaseQuestionViewHolder(parent, binding) {

    init {
        if (parent.themeColor.isHexColor())
            binding.questionTitle.setTextColor(Color.parseColor(parent.themeColor))
    }

    fun bindQuestion(question: ListQuestion) {
        super.resetState()
        binding.setQuestion(question)
        // A new adapter is built on every bind, so no adapter state from an earlier question
        // survives recycling.
        binding.options.adapter = QuestionOptionsAdapter(
            3,
            question,
            parent.themeColor,
            parent.viewModel,
            MultiCallback(
                2,
                this
            )
        ).apply {
            submitList(question.options)
        }
        (parent.viewModel.missingRequiredQuestions.value as List<RequiredQuestion>?)?.apply {
            // A match needs this question paired with the holder's current adapter position; if
            // the list value is null, none of this runs and the old styling stays.
            if (contains(RequiredQuestion(question, bindingAdapterPosition))) {
                if (parent.themeColor.isHexColor())
                    binding.questionTitle.setTextColor(Color.parseColor(parent.themeColor))
                binding.errorMessage.visibility = android.view.View.VISIBLE
                binding.questionContainer.background = com.bumptech.glide.e_2.E(
                    binding.root.context,
                    R.drawable.question_error_border
                )
            } else {
                binding.errorMessage.visibility = android.view.View.GONE
                binding.questionContainer.background = null
            }

        }
    }

}
