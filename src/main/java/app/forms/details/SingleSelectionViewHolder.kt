/*
 * Binds a single-selection question as a radio group of option buttons, tinted with the adapter's
 * highlight color when one is set. Bind first applies the validation state from the view model,
 * and that tinting applies to the buttons already in the group. Bind then rebuilds the buttons
 * when the question changed or the group is empty. Each button is tagged with its option id and
 * gets a ClickHandler. Finally, bind checks the button whose tag matches question.selectedId(), or
 * clears the check when there is no selection.
 */
package app.forms.details

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.children
import app.chat.messages.ClickHandler
import com.branelor.arviola.R
import com.branelor.arviola.databinding.SingleSelectionItemBinding
import com.branelor.arviola.databinding.SingleSelectionBinding
import com.branelor.media.forms_v2.details.models.QuestionUI
import com.google.android.material.radiobutton.MaterialRadioButton

class SingleSelectionViewHolder(
    private val adapter: FormQuestionAdapter,
    val binding: SingleSelectionBinding
) : BaseQuestionViewHolder(adapter, binding) {

    /**
     * The question whose buttons fill radioGroup. It is compared with !=, so the question's equals
     * decides, unlike the identity check in ChoiceQuestionViewHolder2.
     */
    private var boundQuestion: QuestionUI.SingleSelectionQuestion? = null

    init {
        if (adapter.highlightColor.isNotBlank()) {
            binding.titleText.setTextColor(Color.parseColor(adapter.highlightColor))
        }
    }

    fun bind(question: QuestionUI.SingleSelectionQuestion) {
        bindCommon()
        binding.question = question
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
                    if (adapter.highlightColor.isNotBlank()) {
                        binding.titleText.setTextColor(Color.parseColor(adapter.highlightColor))

                        // ColorStateList uses the first entry that matches. A checked button gets
                        // the highlight, an unchecked activated button also gets it, and an
                        // unchecked button that is not activated gets primaryBlack. Because the
                        // last two entries cover both the activated and not-activated states,
                        // every state finds a color.
                        val states = arrayOf(
                            intArrayOf(android.R.attr.state_checked),
                            intArrayOf(android.R.attr.state_activated),
                            intArrayOf(-android.R.attr.state_activated)
                        )

                        val colors = intArrayOf(
                            Color.parseColor(adapter.highlightColor),
                            Color.parseColor(adapter.highlightColor),
                            ContextCompat.getColor(binding.root.context, R.color.primaryBlack)
                        )


                        // Only MaterialRadioButton children are retinted. Any other child is left
                        // as it is.
                        binding.radioGroup.children.forEach {
                            if (it is MaterialRadioButton) {
                                val checkbox = it
                                checkbox.compoundDrawableTintList = ColorStateList(states, colors)
                                checkbox.backgroundTintList = ColorStateList(states, colors)
                                val drawable = checkbox.background
                                val backgroundDrawable = ContextCompat.getDrawable(
                                    binding.root.context,
                                    R.drawable.forms_v2_outline_background_color
                                )
                                // This tints the button's current background drawable in place
                                // with the highlight color.
                                drawable.setTint(Color.parseColor(adapter.highlightColor))

                                checkbox.setTextColor(ColorStateList(states, colors))
                            }
                        }
                    }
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

        // Buttons are inflated only while the group is empty, so a rebind of the same question
        // reuses them rather than adding duplicates.
        if (boundQuestion != question) {
            // Emptying the group here makes the childCount check below inflate buttons for the new
            // question.
            binding.radioGroup.removeAllViews()
            boundQuestion = question
        }
        if (binding.radioGroup.childCount == 0) {
            // One button is created per option, in option order.
            question.options.forEach {
                val scrollListItemBinding = SingleSelectionItemBinding
                    .inflate(
                        LayoutInflater.from(binding.radioGroup.context),
                        binding.radioGroup,
                        false
                    )
                // radioGroup.check works by view id, so every inflated button needs an id of its
                // own.
                scrollListItemBinding.root.id = View.generateViewId()
                // This is the same tinting as the error path above, applied once when the button
                // is created.
                if (adapter.highlightColor.isNotBlank()) {
                    val states = arrayOf(
                        intArrayOf(android.R.attr.state_checked),
                        intArrayOf(android.R.attr.state_activated),
                        intArrayOf(-android.R.attr.state_activated)
                    )

                    val colors = intArrayOf(
                        Color.parseColor(adapter.highlightColor),
                        Color.parseColor(adapter.highlightColor),
                        ContextCompat.getColor(binding.root.context, R.color.primaryBlack)
                    )

                    val checkbox = scrollListItemBinding.optionButton
                    checkbox.compoundDrawableTintList = ColorStateList(states, colors)
                    checkbox.backgroundTintList = ColorStateList(states, colors)
                    val drawable = checkbox.background
                    val backgroundDrawable = ContextCompat.getDrawable(
                        binding.root.context,
                        R.drawable.forms_v2_outline_background_color
                    )
                    drawable.setTint(Color.parseColor(adapter.highlightColor))

                    checkbox.setTextColor(ColorStateList(states, colors))


                }
                scrollListItemBinding.optionButton.text = it.label
                // The check step looks buttons up with findViewWithTag(selectedId().toInt()). That
                // lookup compares tags with equals, so this tag has to equal that Int value.
                scrollListItemBinding.optionButton.tag = it.id
                scrollListItemBinding.optionButton.setOnClickListener(
                    ClickHandler(
                        8,
                        this@SingleSelectionViewHolder,
                        question,
                        it
                    )
                )
                binding.radioGroup.addView(scrollListItemBinding.root)
            }
        }
        // With no selection, clearCheck unchecks every button, so a recycled group doesn't keep
        // the previous question's choice.
        question.selectedId()?.let {
            binding.radioGroup.check(
                binding.radioGroup.findViewWithTag<RadioButton>(it.toInt()).id
            )
        } ?: binding.radioGroup.clearCheck()
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
