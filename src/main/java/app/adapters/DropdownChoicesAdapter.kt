/*
 * Supplies a dropdown for one question: getView shows a header bound to the question id, and
 * getDropDownView shows one row per entry in items. Both read the lateinit question, so question
 * and items must be set before the list is shown. Each choice row observes the LiveData that
 * viewModel.i returns for its choice, and the row's check box follows that value.
 * observedSelections remembers which LiveData each row holder is watching.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.databinding.DropdownChoiceItemBinding
import app.databinding.DropdownHeaderItemBinding
import app.domain.QuestionType
import app.models.Choice
import app.models.Question
import com.branelor.rooms.assessments.submit_view.SubmitAssessmentViewModel

class DropdownChoicesAdapter(
    val viewModel: SubmitAssessmentViewModel
) : BaseAdapter() {

    lateinit var question: Question
    val items = ArrayList<Choice>()
    /**
     * Lets a recycled row drop its old choice's observer before it watches the new one.
     */
    private val observedSelections = HashMap<DropdownChoiceViewHolder, LiveData<*>>()

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: DropdownChoiceViewHolder
        // Turns off the list's own checked-row tracking, so the row's check box is the only sign
        // of selection.
        if (parent is ListView && parent.choiceMode != ListView.CHOICE_MODE_NONE) {
            parent.choiceMode = ListView.CHOICE_MODE_NONE
        }
        if (convertView == null) {
            val binding = DropdownChoiceItemBinding.inflate(
                LayoutInflater.from(parent!!.context), parent, false
            ).apply {
                this.viewModel = this@DropdownChoicesAdapter.viewModel
                // isSingle is set only when a row is inflated, so reused rows keep the value from
                // the time they were created.
                this.isSingle = this@DropdownChoicesAdapter.question.type == QuestionType.QUESTION_TYPE_SINGLE_CHOICE
            }
            holder = DropdownChoiceViewHolder(binding)
            holder.rootView.tag = holder

        } else {
            holder = convertView.tag as DropdownChoiceViewHolder
        }

        val item = items[position]
        holder.binding.also {
            it.choice = item
            val vm = it.viewModel
            if(vm != null) {
                val isSelected = vm.i(item)
                // put returns the LiveData this holder watched before, if any, and its observers
                // are removed first, so only one selection feeds the check box.
                observedSelections.put(holder, isSelected)?.removeObservers(holder)
                isSelected.observe(holder, Observer { holder.binding.checkItem.isChecked = it })
            }
        }
        return holder.rootView
    }

    /**
     * Ignores position: the collapsed view is always the header, and its questionId is fixed when
     * the header is inflated.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: HeaderViewHolder
        if (convertView == null) {
            val binding = DropdownHeaderItemBinding.inflate(
                LayoutInflater.from(parent!!.context), parent, false
            ).apply {
                viewModel = this@DropdownChoicesAdapter.viewModel
                questionId = this@DropdownChoicesAdapter.question.id
            }

            holder = HeaderViewHolder(binding)
            holder.rootView.tag = holder

        } else {
            holder = convertView.tag as HeaderViewHolder
        }

        return holder.rootView
    }

    override fun getCount() = items.size

    override fun getItem(position: Int): Any {
        return items[position]
    }

    /**
     * Ids are positions, so they do not stay stable when items change.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
