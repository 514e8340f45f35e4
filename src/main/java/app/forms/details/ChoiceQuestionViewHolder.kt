/*
 * Binds a choice question into a list row: the title and input box take the theme color when it is
 * a hex string, the selection field shows how many options are selected, and a nested list holds
 * the options. The selection field and the box's end icon each toggle that list through
 * OptionsToggleClickListener, which works on this holder's binding. At the end of each bind, the
 * row is styled as an error only if the view model's missing-required list holds this question at
 * this holder's adapter position.
 */
package app.forms.details

import android.content.res.ColorStateList
import android.view.View
import androidx.core.graphics.toColorInt
import com.branelor.arviola.R
import databinding.ChoiceQuestionItemBinding
import models.ChoiceQuestion
import extensions.isHexColor

internal class ChoiceQuestionViewHolder(val parent: QuestionContext, val binding: ChoiceQuestionItemBinding) :
    BaseQuestionViewHolder(parent, binding) {

    /**
     * Selected options of the question now bound; cleared and refilled on every bind, so
     * selections never carry over from an earlier question.
     */
    val selectedItems = arrayListOf<Any>()

    init {
        if (parent.themeColor.isHexColor())
            binding.questionTitle.setTextColor(parent.themeColor.toColorInt())
    }

    fun bindQuestion(question: ChoiceQuestion) {
        super.resetState()
        selectedItems.clear()
        if (question.hasSelection()) {
            selectedItems.addAll(question.options.filter { it.selected })
            // For example, three selected options give the items_selected text formatted with 3;
            // if none is selected, the field is set to an empty string.
            binding.selectionField.text = binding.root.context.getString(
                R.string.items_selected,
                question.options.filter { it.selected }.size
            ).takeUnless { selectedItems.isEmpty() }.orEmpty()
        }
        binding.setQuestion(question)
        if (parent.themeColor.isHexColor())
            // The activated and non-activated states get the same color, so the box stroke keeps
            // the theme color in both states.
            binding.optionsInputLayout.setBoxStrokeColorStateList(
                ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_activated),
                        intArrayOf(-android.R.attr.state_activated)
                    ),
                    intArrayOf(
                        parent.themeColor.toColorInt(),
                        parent.themeColor.toColorInt()
                    )
                )
            )

        // These listeners are set again on each bind; setting a click listener replaces the old
        // one, so they do not stack on a recycled holder.
        binding.selectionField.setOnClickListener(
            OptionsToggleClickListener(
                this,
                0
            )
        )
        binding.optionsInputLayout.setEndIconOnClickListener(
            OptionsToggleClickListener(
                this,
                1
            )
        )

        binding.options.let {
            it.adapter = QuestionOptionsAdapter(
                1,
                question,
                parent.themeColor,
                parent.viewModel,
                MultiCallback(
                    1,
                    this
                )
            ).apply {
                submitList(question.options)
            }
        }

        (parent.viewModel.missingRequiredQuestions.value as List<RequiredQuestion>?)?.apply {
            // If the list value is null, this block is skipped and the error message and border
            // keep the state they had.
            if (contains(RequiredQuestion(question, bindingAdapterPosition))) {
                if (parent.themeColor.isHexColor()) {
                    binding.questionTitle.setTextColor(parent.themeColor.toColorInt())
                    binding.optionsInputLayout.setBoxStrokeColorStateList(
                        ColorStateList(
                            arrayOf(
                                intArrayOf(android.R.attr.state_activated),
                                intArrayOf(-android.R.attr.state_activated)
                            ),
                            intArrayOf(
                                parent.themeColor.toColorInt(),
                                parent.themeColor.toColorInt()
                            )
                        )
                    )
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
