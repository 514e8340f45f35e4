/*
 * Binds one question's choices in a RecyclerView as single-choice or multi-choice rows, chosen by
 * question.type. createHolder picks the row layout and gives it viewModel. onBindViewHolder then
 * sets the choice and ties the row's check control to the LiveData that viewModel.i returns for
 * that choice. question must be set before the first holder is created. observedSelections keeps
 * one LiveData per holder, so a rebound row stops following its previous choice.
 */
package app.adapters

import android.view.LayoutInflater
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.common.base.BindingListAdapter
import app.common.base.BindingViewHolder
import app.common.diff.ChoiceDiffCallback
import app.databinding.MultiChoiceSimpleItemBinding
import app.databinding.SingleChoiceSimpleItemBinding
import app.domain.QuestionType
import app.models.Choice
import app.models.Question
import com.branelor.rooms.assessments.submit_view.SubmitAssessmentViewModel

class QuestionChoicesAdapter(
    val viewModel: SubmitAssessmentViewModel
) : BindingListAdapter<Choice>(DIFF_CALLBACK) {

    lateinit var question: Question

    /**
     * Maps each holder to the selection LiveData it currently observes.
     */
    private val observedSelections = HashMap<BindingViewHolder, LiveData<*>>()

    companion object {
        val DIFF_CALLBACK = ChoiceDiffCallback(10)
    }

    /**
     * A holder whose binding has no viewModel gets the choice but no selection observer, and a
     * holder of any other type is left untouched.
     */
    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val item = getItem(position)
        // A null item is skipped, so the row keeps its previous content and observer.
        if (item != null) {
            when (holder) {
                is SingleChoiceViewHolder -> {
                    holder.binding.also {
                        it.choice = item
                        val vm = it.viewModel
                        if(vm != null) {
                            // The LiveData from vm.i(item) is observed with the holder as the
                            // lifecycle owner. The check box follows every value.
                            val isSelected = vm.i(item)
                            observedSelections.put(holder, isSelected)?.removeObservers(holder)
                            isSelected.observe(holder, Observer { 
                                holder.binding.singleChoice.isChecked = it
                            })
                        }
                    }
                }
                is MultiChoiceViewHolder -> {
                    holder.binding.also {
                        it.choice = item
                        val vm = it.viewModel
                        if(vm != null) {
                            val isSelected = vm.i(item)
                            // This does the same swap as the single-choice branch, for the
                            // checkItem box.
                            observedSelections.put(holder, isSelected)?.removeObservers(holder)
                            isSelected.observe(holder, Observer { 
                                holder.binding.checkItem.isChecked = it
                            })
                        }
                    }
                }
            }
        }
    }

    override fun createHolder(parent: RecyclerView, viewType: Int): BindingViewHolder {
        val context = parent.context
        // The layout follows question.type, not viewType, so all rows in one list are the same
        // kind. Every type other than single choice gets the multi-choice row.
        return when (question.type) {
            QuestionType.QUESTION_TYPE_SINGLE_CHOICE -> {
                val binding = SingleChoiceSimpleItemBinding.inflate(
                    LayoutInflater.from(context), parent, false
                )
                binding.viewModel = viewModel
                return SingleChoiceViewHolder(binding)
            }
            else -> {
                val binding = MultiChoiceSimpleItemBinding.inflate(
                    LayoutInflater.from(context), parent, false
                ).apply {
                    this.viewModel = this@QuestionChoicesAdapter.viewModel
                }
                return MultiChoiceViewHolder(binding)
            }
        }
    }
}
