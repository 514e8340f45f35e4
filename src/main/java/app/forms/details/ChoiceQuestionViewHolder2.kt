/*
 * Binds a single-option question as a field that shows the selected label, with a radio group of
 * option rows that opens and closes under it. Tapping the field or its end icon flips the
 * question's isExpanded flag and asks the adapter to rebind this item with that flag as the
 * payload. Bind then shows or hides the rows to match. Each row gets a ClickHandler built with
 * this holder, and onAnswerChanged collapses an expanded question. Validation errors from the
 * adapter's view model, matched by question and position, switch the error text and border on or
 * off.
 */
package app.forms.details

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import app.chat.messages.ClickHandler
import com.branelor.arviola.R
import com.branelor.arviola.databinding.ChoiceQuestionBinding
import com.branelor.arviola.databinding.SingleOptionListItemBinding
import com.branelor.media.forms_v2.details.models.QuestionUI

class ChoiceQuestionViewHolder2(
    private val adapter: FormQuestionAdapter,
    val binding: ChoiceQuestionBinding
) :
    BaseQuestionViewHolder(adapter, binding) {

    /**
     * The question whose rows fill radioGroup. It is compared by identity, so a recycled holder
     * bound to a different question object rebuilds its rows.
     */
    private var optionsQuestion: QuestionUI.SingleOptionQuestion? = null

    init {
        // Runs once per holder. The adapter's highlight color must be a string Color.parseColor
        // accepts, such as #RRGGBB, or it throws. A blank value keeps the layout's title color.
        if (adapter.highlightColor.isNotBlank()) {
            binding.titleText.setTextColor(Color.parseColor(adapter.highlightColor))
        }
    }

    fun bind(question: QuestionUI.SingleOptionQuestion) {
        bindCommon()
        binding.question = question

        binding.selectedText.setOnClickListener { toggleOptions(question) }
        binding.inputLayout.setEndIconOnClickListener { toggleOptions(question) }
        // This is null when no option is selected, which leaves the field empty.
        binding.selectedText.text = question.options.find { it.isSelected() }?.label
        // Rows are rebuilt only while the group is empty or holds another question's rows, so later
        // binds of this holder for the same question, including the partial rebind from toggleOptions,
        // never add duplicate rows.
        if (binding.radioGroup.childCount == 0 || optionsQuestion !== question) {
            binding.radioGroup.removeAllViews()
            optionsQuestion = question
            question.options.forEach { option ->
                val scrollListItemBinding = SingleOptionListItemBinding
                    .inflate(
                        LayoutInflater.from(binding.radioGroup.context),
                        binding.radioGroup,
                        false
                    )
                // Each inflated row gets a fresh id, so rows from the same layout don't share one
                // id inside the group.
                scrollListItemBinding.root.id = View.generateViewId()
                scrollListItemBinding
                    .optionText.text = option.label
                scrollListItemBinding.optionText.setOnClickListener(
                    ClickHandler(
                        7,
                        question,
                        option,
                        this@ChoiceQuestionViewHolder2
                    )
                )
                binding.radioGroup.addView(scrollListItemBinding.root)
            }
        }

        // Visibility is set again on every bind, so a rebind after toggleOptions only needs the
        // flag to have changed on the question.
        binding.radioGroup.visibility =
            if (question.isExpanded) View.VISIBLE
            else View.GONE

        // While the error set is null, neither branch runs and the error text and border keep
        // whatever state the view already had.
        adapter
            .viewModel
            .validationErrors
            .value
            ?.let { errors ->
                if (errors.contains(
                        element = RequiredQuestion(
                            question,
                            bindingAdapterPosition
                        )
                    )
                ) {
                    binding.errorText.visibility = View.VISIBLE
                    binding.container.background =
                        AppCompatResources.getDrawable(
                            binding.root.context,
                            R.drawable.question_error_border
                        )
                } else {
                    binding.errorText.visibility = View.GONE
                    binding.container.background = null
                }
            }
    }

    fun toggleOptions(question: QuestionUI.SingleOptionQuestion) {
        // The flag lives on the question model rather than the holder, so the expanded state
        // survives recycling and rebinding.
        question.isExpanded = !question.isExpanded
        // The new expanded state is passed as payload for a partial rebind
        adapter.notifyItemChanged(bindingAdapterPosition, question.isExpanded)
    }

    /** An option was picked: the options close under the field that now shows it. */
    fun onAnswerChanged(question: QuestionUI.SingleOptionQuestion) {
        if (question.isExpanded) toggleOptions(question)
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
