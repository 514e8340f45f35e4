/*
 * A click listener for the time part of a date-time question, switching on mSelector. A value of 0
 * handles the picker's confirm action: it formats the chosen 24-hour time, clears the time error,
 * fills the field and stores the time on the bound question. Any other value opens the picker,
 * using the activity's fragment manager reached through the view's context.
 */
package app.forms.details

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.common.time.TimeFormatter
import com.branelor.media.forms_v2.details.models.QuestionUI
import com.google.android.material.timepicker.MaterialTimePicker
import dagger.hilt.android.internal.managers.ViewComponentManager

class TimePickerClickListener(
    val mTimePicker: MaterialTimePicker,
    val mOwner: DateTimeQuestionViewHolder,
    val mSelector: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mSelector) {
            0 -> {
                val hour24Hours = mTimePicker.hour
                val minutes = mTimePicker.minute
                val time = TimeFormatter.formatTime(hour24Hours, minutes)
                mOwner.binding.timeLayout.error = null
                mOwner.binding.timeField.setText(time)
                // This cast throws unless the binding holds a DateTimeQuestion, so the text and
                // the model both receive the same formatted string.
                val question = mOwner.binding.mQuestion as QuestionUI.DateTimeQuestion
                question.time = time
            }
            else -> {
                (mOwner.binding.root.context as ViewComponentManager.FragmentContextWrapper).baseContext
                    .let {
                        (it as FragmentActivity).supportFragmentManager
                    }.let {
                        // The picker is shown with no tag.
                        mTimePicker.show(it, null)
                    }
            }
        }
    }
}
