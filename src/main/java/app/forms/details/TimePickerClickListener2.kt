/*
 * One click listener class serves both sides of DateTimeViewHolder's time picker. Type 0 is the
 * positive-button handler: it formats the picked hour and minute, clears any error display, and
 * writes the time into the input and the bound DateTimeQuestion. Any other type shows the picker.
 */
package app.forms.details

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.branelor.media.forms_v2.details.models.QuestionUI
import com.google.android.material.timepicker.MaterialTimePicker
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper

class TimePickerClickListener2(
    private val picker: MaterialTimePicker,
    private val holder: DateTimeViewHolder,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when (type) {
            0 -> {
                val hour = picker.hour
                val minutes = picker.minute
                val time = TimeUtils.format(hour, minutes)
                if (holder.binding.errorText.visibility == View.VISIBLE) {
                    holder.binding.errorText.visibility = View.GONE
                    holder.binding.container.background = null
                }


                holder.binding.inputLayout.error = null
                holder.binding.dateTimeInput.setText(time)
                // The question is read from the binding at click time, so the time goes to the
                // question currently bound to the holder.
                val question = holder.binding.question as QuestionUI.DateTimeQuestion
                question.time = time
            }

            else -> {
                // The view's context must be a Hilt FragmentContextWrapper whose base context is a
                // FragmentActivity, or these casts throw ClassCastException.
                picker.show(
                    ((holder.binding.root.context as FragmentContextWrapper).baseContext as FragmentActivity).supportFragmentManager,
                    null
                )
            }
        }
    }


}
