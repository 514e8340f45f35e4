/*
 * A list view holder for a date question. On creation it tints the title with the adapter's
 * highlight colour if that colour is valid. bindQuestion clears the old error, stores the question
 * on the binding and requests a rebind. It then builds a fresh MaterialDatePicker, wires its
 * positive button and the answer field's click to handlers that refer back to this holder, and
 * shows or hides the required-field error state.
 */
package app.forms.details

import android.graphics.Color
import android.view.View
import androidx.fragment.app.j_2
import app.classes.ui.ClickDispatcher
import app.forms.databinding.DatePickerQuestionBinding
import app.forms.databinding.DatePickerQuestionBindingImpl
import extensions.isHexColor as isValidColor
import com.branelor.arviola.R
import com.branelor.media.forms_v2.details.models.QuestionUI
import com.bumptech.glide.e_2
import com.google.android.material.datepicker.MaterialDatePicker

class DatePickerQuestionViewHolder(
    val adapter: FormQuestionAdapter,
    val binding: DatePickerQuestionBinding,
) : BaseQuestionViewHolder(adapter, binding) {

    /** [binding], under the name the shared click switch (`ClickDispatcher` 12) reads it by. */
    val mBinding: DatePickerQuestionBinding get() = binding

    init {
        if (adapter.highlightColor.isValidColor()) {
            binding.titleLabel.setTextColor(Color.parseColor(adapter.highlightColor))
        }
    }

    fun bindQuestion(question: QuestionUI.DateTimeQuestion) {
        clearError()
        // This cast assumes the binding is the Impl class; any other DatePickerQuestionBinding
        // throws ClassCastException.
        val questionBinding = binding as DatePickerQuestionBindingImpl
        questionBinding.mQuestion = question
        synchronized(questionBinding) {
            // The dirty bit is set before requestRebind, so the pending rebind includes the new
            // question.
            questionBinding.mDirtyFlags = questionBinding.mDirtyFlags or 1L
        }
        questionBinding.notifyPropertyChanged(18)
        questionBinding.requestRebind()
        // A new picker and new listeners are made on every bind, replacing those from the previous
        // item that used this holder.
        val materialDatePicker = MaterialDatePicker.Builder.datePicker()
            .setTitleText(binding.root.context.getString(R.string.date_picker_title))
            .build()
        val positiveClick = j_2(29, this)
        materialDatePicker.addOnPositiveButtonClickListener(PositiveButtonListener(0, positiveClick))
        binding.answerField.setOnClickListener(ClickDispatcher(12, materialDatePicker, this))
        // If requiredQuestions has no value, neither branch runs, and only the reset done by
        // clearError applies.
        adapter.viewModel.requiredQuestions.value?.let { requiredQuestions ->
            if (requiredQuestions.contains(
                    RequiredQuestion(
                        questionUI = question,
                        index = questionIndex()
                    )
                )
            ) {
                // The error text and highlight stroke are added only while the answer is empty.
                // The error label and red border are shown whenever the question is listed as
                // required.
                if (binding.answerField.text.isNullOrEmpty()) {
                    if (adapter.highlightColor.isValidColor()) {
                        binding.titleLabel.setTextColor(Color.parseColor(adapter.highlightColor))
                        binding.answerLayout.setBoxStrokeColor(Color.parseColor(adapter.highlightColor))
                    }
                    binding.answerLayout.error =
                        binding.root.context.getString(R.string.field_required_label)
                }
                binding.errorLabel.visibility = View.VISIBLE
                binding.questionContainer.background =
                    e_2.E(binding.root.context, R.drawable.question_error_border)
            } else {
                binding.answerLayout.error = null
                binding.errorLabel.visibility = View.GONE
                binding.questionContainer.background = null
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
