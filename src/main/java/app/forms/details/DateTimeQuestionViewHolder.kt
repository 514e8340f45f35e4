/*
 * Renders a date-and-time question in the form list and wires Material date and time pickers to
 * it. bind calls reset(), then parses the stored date (yyyy-MM-dd, read as UTC) and time (h:mm
 * AM/PM). These become the pickers' initial selections and the visible date label. It then builds
 * both pickers and attaches their listeners, picking the clock style from the default locale's
 * country. Last, it checks the view model's list of missing required questions and flags whichever
 * of the two inputs is empty.
 */
package app.forms.details

import android.graphics.Color
import android.view.View
import app.classes.ui.ClickDispatcher
import utils.ChatUtils
import clock.ClockFormat
import com.branelor.arviola.R
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import databinding.DateTimeQuestionBinding
import logging.LogProvider
import questions.DateTimeQuestion
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * The highlight colour from the shared question context tints the title once here, and again in
 * bind when the question is reported missing.
 */
class DateTimeQuestionViewHolder(
    private val parent: QuestionContext,
    val binding: DateTimeQuestionBinding
) : BaseQuestionViewHolder(parent, binding) {

    companion object {
        const val VIEW_TYPE = 0
    }

    init {
        if (ChatUtils.hasText(parent.highlightColor)) {
            binding.titleLabel.setTextColor(Color.parseColor(parent.highlightColor))
        }
    }

    fun bind(dateTimeQuestion: DateTimeQuestion) {
        // These zero defaults reach a picker only when the matching date or time text is present,
        // so they never pick a value on their own.
        var datePickerInitialSelection: Long = 0
        var hour = 0
        var minute = 0
        // reset() runs before any new values are written, so everything it clears is filled in
        // again by the steps below.
        reset()
        binding.question = dateTimeQuestion

        if (ChatUtils.hasText(dateTimeQuestion.date)) {
            val calendar = Calendar.getInstance()
            try {
                // Parsing and the display format below both use UTC, so the selection is midnight
                // UTC of the stored day. The label then shows that same calendar day whatever the
                // device time zone.
                calendar.time =
                    SimpleDateFormat(
                        "yyyy-MM-dd",
                        Locale.getDefault()
                    ).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(dateTimeQuestion.date)!!
            } catch (e: ParseException) {
                // On a parse failure the calendar keeps the current instant from getInstance, so
                // the picker selection and the label fall back to now.
                LogProvider.logger.error(e.message ?: "")
            }
            datePickerInitialSelection = calendar.timeInMillis
            val displayFormat = SimpleDateFormat("MMM d, yyyy", Locale.getDefault())
            displayFormat.timeZone = TimeZone.getTimeZone("UTC")
            binding.dateInput.text = displayFormat.format(datePickerInitialSelection)
        } else {
            Calendar.getInstance().timeInMillis
        }

        if (ChatUtils.hasText(dateTimeQuestion.time)) {
            // Expects text like "3:45 PM": 3 % 12 = 3, plus 12 gives 15, minute 45. "12:10 AM"
            // gives hour 0 and "12:10 PM" gives 12, the 0–23 range MaterialTimePicker.setHour
            // takes.
            hour = dateTimeQuestion.time.substringBefore(":").toInt() % 12
            if (dateTimeQuestion.time.substringAfter(" ") == "PM") {
                hour += 12
            }
            minute = dateTimeQuestion.time.substringAfter(":").substringBefore(" ").toInt()
        }
        val builder = MaterialDatePicker.Builder.datePicker()
        builder.setTitleText(
            binding.root.context.getString(R.string.date_picker_title)
        )
        // The selection is set only when a date is stored; otherwise the picker opens with its own
        // default selection.
        if (ChatUtils.hasText(dateTimeQuestion.date)) {
            builder.setSelection(datePickerInitialSelection)
        }
        val datePicker = builder.build()
        datePicker.addOnPositiveButtonClickListener(
            PositiveButtonListener(1, DateSelectionCallback(0, this))
        )
        binding.dateInput.setOnClickListener(
            ClickDispatcher(13, datePicker, this)
        )

        // Only GB selects a 24-hour clock; every other country, MX included, gets the 12-hour
        // clock.
        val country = Locale.getDefault().getCountry()
        val clockFormat = when (country) {
            "GB" -> ClockFormat(true)
            "MX" -> ClockFormat(false)
            else -> ClockFormat(false)
        }

        val timePickerBuilder = MaterialTimePicker.Builder()
        timePickerBuilder.setTimeFormat(
            if (clockFormat.is24Hour) TimeFormat.CLOCK_24H else TimeFormat.CLOCK_12H
        )
        // Without stored time text the picker keeps its builder defaults rather than the zero hour
        // and minute above.
        if (ChatUtils.hasText(dateTimeQuestion.time)) {
            timePickerBuilder.setHour(hour)
            timePickerBuilder.setMinute(minute)
        }
        timePickerBuilder.setTitleText(
            binding.root.context.getString(R.string.time_picker_title)
        )
        // A new picker is built on every bind, and the two listeners below share this one
        // instance.
        val timePicker = timePickerBuilder.build()
        timePicker.addOnPositiveButtonClickListener(
            TimePickerClickListener(timePicker, this, 0)
        )
        binding.timeInput.setOnClickListener(
            TimePickerClickListener(timePicker, this, 1)
        )

        // A null list skips all validation styling; the cast accepts any element type.
        val requiredQuestions = parent.viewModel.missingRequiredQuestions.value as List<*>?
        if (requiredQuestions != null) {
            // contains uses equals, so a match needs a RequiredQuestion equal to one built from
            // this question and index().
            if (requiredQuestions.contains(RequiredQuestion(dateTimeQuestion, index()))) {
                // Each input is flagged on its own, so a filled date with an empty time shows the
                // error only under the time field.
                if (binding.dateInput.text.isNullOrEmpty()) {
                    if (ChatUtils.hasText(parent.highlightColor)) {
                        binding.titleLabel.setTextColor(Color.parseColor(parent.highlightColor))
                        binding.dateInputLayout.boxStrokeColor =
                            Color.parseColor(parent.highlightColor)
                    }
                    binding.dateInputLayout.error =
                        binding.root.context.getString(R.string.field_required_label)
                }
                if (binding.timeInput.text.isNullOrEmpty()) {
                    if (ChatUtils.hasText(parent.highlightColor)) {
                        binding.titleLabel.setTextColor(Color.parseColor(parent.highlightColor))
                        binding.timeInputLayout.boxStrokeColor =
                            Color.parseColor(parent.highlightColor)
                    }
                    binding.timeInputLayout.error =
                        binding.root.context.getString(R.string.field_required_label)
                }
                binding.requiredLabel.visibility = View.VISIBLE
                binding.container.background = com.bumptech.glide.e_2.E(
                    binding.root.context,
                    R.drawable.question_error_border
                )
            } else {
                // Clears only the two field errors when this question is not in the missing list.
                binding.dateInputLayout.error = null
                binding.timeInputLayout.error = null
            }
        }
    }
}
