/*
 * Binds a time question to an input that opens a Material time picker. Each bind builds a new
 * picker and wires two TimePickerClickListener2 instances to it. Type 1, on the input, shows the
 * picker. Type 0, on the picker's positive button, writes the chosen time into the input and the
 * question. Validation errors from the view model, matched by question and position, turn on the
 * error text and border. They also add a required-field error on the input when it is still empty.
 */
package app.forms.details

import android.graphics.Color
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.branelor.arviola.R
import com.branelor.arviola.databinding.DateTimeBinding
import com.branelor.media.forms_v2.details.models.QuestionUI
import com.google.android.material.timepicker.MaterialTimePicker

class DateTimeViewHolder(
    private val adapter: FormQuestionAdapter,
    val binding: DateTimeBinding
) : BaseQuestionViewHolder(
    adapter, binding
) {


    init {
        if (adapter.highlightColor.isNotBlank()) {
            binding.labelText.setTextColor(Color.parseColor(adapter.highlightColor))
        }
    }


    fun bind(question: QuestionUI.DateTimeQuestion) {
        bindCommon()
        binding.question = question
        // A new picker is built on every bind. Its listeners read the question from the binding
        // when clicked, so they act on whatever question is bound at that time.
        val materialTimePicker = MaterialTimePicker.Builder()
            .setTitleText(binding.root.context.getString(R.string.time_picker_title)).build()

        val onPositiveButtonClickListener =
            TimePickerClickListener2(materialTimePicker, this, 0)
        materialTimePicker
            .addOnPositiveButtonClickListener(onPositiveButtonClickListener)

        binding.dateTimeInput
            .setOnClickListener(
                TimePickerClickListener2(
                    materialTimePicker, this,
                    1
                )
            )

        adapter
            .viewModel
            .validationErrors
            .value
            ?.let { errors ->
                if (errors.contains(element = RequiredQuestion(question, bindingAdapterPosition))) {
                    // Only an empty input gets the field-level error and the highlighted stroke. A
                    // filled input that is still listed as an error shows just the error text and
                    // border.
                    if (binding.dateTimeInput.text.isNullOrEmpty()) {
                        if (adapter.highlightColor.isNotBlank()) {
                            binding.labelText.setTextColor(
                                Color.parseColor(adapter.highlightColor)
                            )
                            binding.inputLayout
                                .setBoxStrokeColor(
                                    Color.parseColor(adapter.highlightColor)
                                )


                        }

                        binding.inputLayout.error =
                            binding.root.context.getString(R.string.field_required_label)
                    }
                    binding.errorText.visibility = View.VISIBLE
                    binding.container.background =
                        AppCompatResources.getDrawable(
                            binding.root.context,
                            R.drawable.question_error_border
                        )
                } else {
                    // This clears a field-level error left by an earlier bind of this holder.
                    binding.inputLayout.error = null
                    binding.errorText.visibility = View.GONE
                    binding.container.background = null
                }
            }
    }

}
