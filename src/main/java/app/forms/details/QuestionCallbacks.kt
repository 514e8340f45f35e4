package app.forms.details

import android.view.View
import app.forms.databinding.MultipleOptionListItemBinding
import app.forms.databinding.MultipleSelectionItemBinding
import com.branelor.arviola.R
import com.branelor.media.forms_v2.details.models.Option
import com.branelor.media.forms_v2.details.models.QuestionUI
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import androidx.recyclerview.widget.RecyclerView

/** An option row of a several-picks drop-down; the adapter binds it. */
class OptionViewHolder(val adapter: QuestionOptionsAdapter, val binding: MultipleOptionListItemBinding) : RecyclerView.ViewHolder(binding.root)

/** A check box row of a several-picks question: ticking it picks the option. */
class MultipleSelectionViewHolder(val adapter: QuestionOptionsAdapter, val binding: MultipleSelectionItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(option: Option) {
        binding.setOption(option)
        binding.checkBox.setOnClickListener(OptionClickListener(adapter, option, 0))
    }
}

/**
 * An option tapped in a several-picks question: it is picked or unpicked, and the row's error is
 * cleared. Kind 1 is the drop-down row (its field shows the count picked), kind 2 the check boxes.
 */
class MultiCallback(private val kind: Int, private val holder: BaseQuestionViewHolder) : (Option) -> Unit {
    override fun invoke(option: Option) {
        option.selected = !option.selected
        holder.itemView.background = null
        when (kind) {
            1 -> (holder as ChoiceQuestionViewHolder).binding.apply {
                val question = question as QuestionUI.MultipleOptionQuestion
                val count = question.options.count { it.selected }
                selectionField.text = if (count == 0) "" else root.context.getString(R.string.items_selected, count)
                errorMessage.visibility = View.GONE
                (options.adapter as? QuestionOptionsAdapter)?.notifyItemChanged(question.options.indexOf(option))
            }
            else -> (holder as NestedListViewHolder).binding.errorMessage.visibility = View.GONE
        }
    }
}

/** The date pickers' positive button listener, under the name the date rows use. */
typealias PositiveButtonListener = DatePickerValidator

/** The date of a picker's selection as questions keep it ("yyyy-MM-dd"). */
fun pickedDate(selection: Long): String =
    SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(selection)

/** The date picked for a date-and-time question: kept on the question and shown in its field. */
class DateSelectionCallback(private val kind: Int, private val holder: DateTimeQuestionViewHolder) : yo.l_2 {
    override fun invoke(value: Any?) {
        val selection = value as Long
        val question = holder.binding.question
        question.date = pickedDate(selection)
        holder.binding.dateInputLayout.error = null
        holder.binding.dateInput.text =
            SimpleDateFormat("MMM d, yyyy", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(selection)
    }
}

/** Hours and minutes as the time questions keep them ("3:45 PM"). */
internal object TimeUtils {
    fun format(hour: Int, minute: Int) = app.common.time.TimeFormatter.formatTime(hour, minute)
}
