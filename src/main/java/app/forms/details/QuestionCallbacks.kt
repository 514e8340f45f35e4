package app.forms.details

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.forms.databinding.MultipleOptionListItemBinding
import app.forms.databinding.MultipleSelectionItemBinding
import com.branelor.arviola.R
import com.branelor.media.forms_v2.details.models.Option
import com.branelor.media.forms_v2.details.models.QuestionUI
import com.google.android.material.datepicker.MaterialDatePicker
import dagger.hilt.android.internal.managers.ViewComponentManager
import events.Event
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

/**
 * The forms' cases of the shared click switch (`app.classes.ui.ClickDispatcher`), which doesn't
 * build yet: 12 and 13 open a date picker from a date row, 14 asks to sign an e-signature.
 */
class PickerClickListener(private val kind: Int, private val owner: Any, private val payload: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            12, 13 -> {
                val picker = owner as MaterialDatePicker<*>
                val field = (payload as BaseQuestionViewHolder).itemView
                val manager = ((field.context as ViewComponentManager.FragmentContextWrapper).baseContext as FragmentActivity).supportFragmentManager
                picker.show(manager, null)
            }
            else -> {
                val adapter = owner as FormQuestionAdapter
                adapter.viewModel.questionClicks.value = Event((payload as QuestionUI.ESignatureQuestion).id)
            }
        }
    }
}

/**
 * The forms' cases of the shared click switch (`app.chat.messages.ClickHandler`), which doesn't
 * build yet: 7 picks an option of a one-pick drop-down (tapping the picked one again clears it),
 * 8 one of a radio-button question.
 */
class OptionPickListener(private val kind: Int, private val first: Any, private val second: Any, private val third: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        val button = v as android.widget.CompoundButton
        when (kind) {
            7 -> {
                val question = first as QuestionUI.SingleOptionQuestion
                val option = second as Option
                val binding = (third as ChoiceQuestionViewHolder2).binding
                question.options.forEach { it.selected = false }
                if (option.label == binding.selectedAnswer.text.toString() && button.isChecked) {
                    binding.selectedAnswer.text = ""
                    binding.radioGroup.clearCheck()
                } else {
                    binding.selectedAnswer.text = option.label
                    if (binding.errorText.visibility == View.VISIBLE) {
                        binding.errorText.visibility = View.GONE
                        binding.container.background = null
                    }
                }
                option.selected = button.isChecked
                (third as ChoiceQuestionViewHolder2).onAnswerChanged(question)
            }
            else -> {
                val holder = first as SingleSelectionViewHolder
                val question = second as QuestionUI.SingleSelectionQuestion
                val option = third as Option
                holder.binding.errorText.visibility = View.GONE
                val selectedId = question.selectedOptionId()
                if (selectedId != null) {
                    question.options.forEach { it.selected = false }
                    if (option.id == selectedId.toInt() && button.isChecked) holder.binding.radioGroup.clearCheck()
                }
                option.selected = button.isChecked
            }
        }
    }
}

/** Hours and minutes as the time questions keep them ("3:45 PM"). */
internal object TimeUtils {
    fun format(hour: Int, minute: Int) = app.common.time.TimeFormatter.formatTime(hour, minute)
}
