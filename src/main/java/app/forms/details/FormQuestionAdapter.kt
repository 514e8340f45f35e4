/*
 * Drives a RecyclerView of form questions: each QuestionUI subtype maps to a numeric view type,
 * the view type picks a holder and an inflated binding, and bindItem casts the item back to the
 * subtype that holder expects. getItemViewType, onCreateViewHolder and bindItem must stay in step,
 * since a mismatch throws in a cast or in the final else. A trailing footer row follows the
 * questions and is bound to nothing. Text questions read the view model's invalidQuestions and the
 * hint colour to draw error styling, while holders have their lifecycle moved to CREATED on attach
 * and are released on recycle.
 */
package app.forms.details

import android.graphics.Color
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import app.common.base.BindingViewHolder as BaseViewHolder
import app.classes.ui.MultiTypeDiffCallback
import extensions.isNotNullOrEmpty
import extensions.isNotNullOrZero
import databinding.SimpleQuestionItemBinding as FormEmptyItemBinding
import app.forms.databinding.DatePickerQuestionBinding as FormQuestionDateItemBinding
import databinding.DateTimeQuestionBinding as FormQuestionDateTimeItemBinding
import com.branelor.arviola.databinding.TextAnswerBinding as FormQuestionEmailItemBinding
import databinding.ESignatureQuestionBinding as FormQuestionEsignatureItemBinding
import databinding.ChoiceQuestionItemBinding as FormQuestionMultipleOptionItemBinding
import databinding.ListQuestionItemBinding as FormQuestionMultipleSelectItemBinding
import com.branelor.arviola.databinding.TextAnswerBinding as FormQuestionPhoneItemBinding
import databinding.QuestionItemBinding as FormQuestionScaleOptionItemBinding
import com.branelor.arviola.databinding.ChoiceQuestionBinding as FormQuestionSingleOptionItemBinding
import com.branelor.arviola.databinding.SingleSelectionBinding as FormQuestionSingleSelectItemBinding
import com.branelor.arviola.databinding.TextAnswerBinding as FormQuestionTextItemBinding
import com.branelor.arviola.databinding.DateTimeBinding as FormQuestionTimeItemBinding
import com.branelor.arviola.R
import com.branelor.media.forms_v2.details.FormV2DetailsViewModel
import com.branelor.media.forms_v2.details.models.QuestionUI
import com.branelor.media.forms_v2.details.models.QuestionUI.DateTimeQuestion
import com.branelor.media.forms_v2.details.models.QuestionUI.ESignatureQuestion
import com.branelor.media.forms_v2.details.models.QuestionUI.EmailQuestion
import com.branelor.media.forms_v2.details.models.QuestionUI.MultipleOptionQuestion
import com.branelor.media.forms_v2.details.models.QuestionUI.MultipleSelectionQuestion
import com.branelor.media.forms_v2.details.models.QuestionUI.PhoneNumberQuestion
import com.branelor.media.forms_v2.details.models.QuestionUI.ScaleQuestion
import com.branelor.media.forms_v2.details.models.QuestionUI.SingleOptionQuestion
import com.branelor.media.forms_v2.details.models.QuestionUI.SingleSelectionQuestion
import com.branelor.media.forms_v2.details.models.QuestionUI.TextQuestion

class FormQuestionAdapter(
    val viewModel: FormV2DetailsViewModel
) : app.flow.BaseListAdapter<QuestionUI, BaseViewHolder>(DIFF_CALLBACK) {

    /**
     * Colour string passed to Color.parseColor for the title and outline of invalid text
     * questions; when non-empty it must be a format parseColor accepts, such as "#D32F2F", or
     * parseColor throws IllegalArgumentException. An empty value skips the recolouring.
     */
    var hint: String = ""
    /**
     * Nothing in this adapter reads it except the themeColor getter, which returns the current
     * value on each access.
     */
    var highlightColor: String = ""

    /** The brand colour, under the name the older rows read. */
    val themeColor get() = highlightColor

    // One extra trailing item is shown as an empty footer when the list has items
    override fun getItemCount(): Int {
        // With 3 questions the base count is 3 and this returns 4, so position 3 is the footer; an
        // empty list stays at 0, so a lone footer never appears.
        return super.getItemCount().let { if (it.isNotNullOrZero()) it + 1 else it }
    }

    /**
     * The footer test must come first: position itemCount - 1 has no item in the backing list, so
     * calling getItem there would fail. Each later check tests the item's runtime subtype, and an
     * unmatched subtype throws IllegalStateException.
     */
    override fun getItemViewType(position: Int): Int = when {
        position == itemCount - 1 -> 6
        getItem(position) is TextQuestion -> 0
        getItem(position) is SingleSelectionQuestion -> 3
        getItem(position) is SingleOptionQuestion -> 1
        getItem(position) is MultipleSelectionQuestion -> 4
        getItem(position) is MultipleOptionQuestion -> 2
        getItem(position) is ScaleQuestion -> 5
        getItem(position) is PhoneNumberQuestion -> 7
        getItem(position) is EmailQuestion -> 8
        getItem(position) is ESignatureQuestion -> 12
        // Date-time questions split by their type string: "date" gives 10, "time" gives 11, and
        // any other value falls back to 9.
        getItem(position) is DateTimeQuestion -> when ((getItem(position) as DateTimeQuestion).type) {
            "date" -> 10
            "time" -> 11
            else -> 9
        }
        else -> throw IllegalStateException()
    }

    /**
     * With no payloads the row is fully rebound; otherwise only the last payload is examined. A
     * Boolean last payload on a ChoiceQuestionViewHolder2 shows or hides its radio group, and any
     * other payload leaves the row as it was, with no full rebind.
     */
    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            bindItem(holder, position)
        } else {
            val isSelected: Boolean? = payloads.last() as? Boolean
            if (isSelected != null && holder is ChoiceQuestionViewHolder2) {
                holder.binding.radioGroup.isVisible = isSelected
            }
        }
    }

    /**
     * Turns the view type from getItemViewType into a holder with a fresh binding inflated against
     * parent with attachToRoot false, since RecyclerView adds the view itself. Types 0, 7 and 8
     * all inflate the same TextAnswerBinding class under different aliases but pair it with
     * different holders, which bindItem tells apart.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = when (viewType) {
        0 -> TextAnswerViewHolder2(
            this,
            FormQuestionTextItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
        3 -> SingleSelectionViewHolder(
            this,
            FormQuestionSingleSelectItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
        1 -> ChoiceQuestionViewHolder2(
            this,
            FormQuestionSingleOptionItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
        4 -> NestedListViewHolder(
            this,
            FormQuestionMultipleSelectItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
        2 -> ChoiceQuestionViewHolder(
            this,
            FormQuestionMultipleOptionItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
        5 -> QuestionViewHolder(
            this,
            FormQuestionScaleOptionItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
        // The footer holder gets no adapter reference and matches no branch in bindItem, so it is
        // never bound.
        6 -> SimpleQuestionViewHolder(FormEmptyItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        7 -> NumberAnswerViewHolder(
            this,
            FormQuestionPhoneItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
        8 -> TextAnswerViewHolder(
            this,
            FormQuestionEmailItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
        9 -> DateTimeQuestionViewHolder(
            this,
            FormQuestionDateTimeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
        10 -> DatePickerQuestionViewHolder(
            this,
            FormQuestionDateItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
        11 -> DateTimeViewHolder(
            this,
            FormQuestionTimeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
        12 -> TextQuestionViewHolder(
            this,
            FormQuestionEsignatureItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
        else -> SingleSelectionViewHolder(
            this,
            FormQuestionSingleSelectItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * Dispatches on the holder's class and casts the item at position to the subtype that view
     * type produced; the casts only hold while this mapping matches getItemViewType. Only the text
     * branch does its work inline; every other branch passes the question to the holder's own bind
     * method.
     */
    fun bindItem(holder: BaseViewHolder, position: Int) {
        when (holder) {
            is TextAnswerViewHolder2 -> (getItem(position) as TextQuestion).let { question ->
                holder.onBind()
                // Recycled inputs keep the filters of their previous question, so each bind sets
                // them: a max length of 120 installs a single LengthFilter(120) and replaces every
                // other filter on the field, while no limit strips any LengthFilter and keeps the
                // rest.
                if (question.maxLength.isNotNullOrZero()) {
                    holder.binding.answerInput.filters =
                        arrayOf<InputFilter>(InputFilter.LengthFilter(question.maxLength!!))
                } else {
                    holder.binding.answerInput.filters = holder.binding.answerInput.filters
                        .filterNot { it is InputFilter.LengthFilter }.toTypedArray()
                }
                holder.binding.question = question
                // When this value is null, no error styling is set or cleared, so the row keeps
                // whatever it showed before.
                val invalidQuestions = viewModel.invalidQuestions.value
                if (invalidQuestions != null) {
                    // Highlight the question when it is in the view model's invalid list
                    if (invalidQuestions.contains(InvalidQuestion(question, holder.bindingAdapterPosition))) {
                        // Only the title and outline colours depend on hint; the error message and
                        // border background below are applied whether hint is set or not.
                        if (hint.isNotNullOrEmpty()) {
                            holder.binding.questionTitle.setTextColor(Color.parseColor(hint))
                            holder.binding.answerLayout.boxStrokeColor = Color.parseColor(hint)
                        }
                        holder.binding.errorMessage.visibility = View.VISIBLE
                        // The container background becomes the result of this call with the row's
                        // context and the question_error_border drawable; the else branch sets it
                        // to null.
                        holder.binding.container.background = com.bumptech.glide.e_2.E(
                            holder.binding.root.context,
                            R.drawable.question_error_border
                        )
                    } else {
                        // In this branch the title and stroke colours are left as they are.
                        holder.binding.errorMessage.visibility = View.GONE
                        holder.binding.container.background = null
                    }
                }
            }
            is NumberAnswerViewHolder -> (getItem(position) as PhoneNumberQuestion).let {
                holder.bindQuestion(
                    it
                )
            }
            is TextAnswerViewHolder -> (getItem(position) as EmailQuestion).let {
                holder.bindQuestion(
                    it
                )
            }
            is DateTimeQuestionViewHolder -> (getItem(position) as DateTimeQuestion).let {
                holder.bind(
                    it
                )
            }
            is DateTimeViewHolder -> (getItem(position) as DateTimeQuestion).let { holder.bind(it) }
            is DatePickerQuestionViewHolder -> (getItem(position) as DateTimeQuestion).let {
                holder.bindQuestion(
                    it
                )
            }
            is SingleSelectionViewHolder -> (getItem(position) as SingleSelectionQuestion).let {
                holder.bind(
                    it
                )
            }
            is ChoiceQuestionViewHolder2 -> (getItem(position) as SingleOptionQuestion).let {
                holder.bind(
                    it
                )
            }
            is NestedListViewHolder -> (getItem(position) as MultipleSelectionQuestion).let {
                holder.bindQuestion(
                    it
                )
            }
            is ChoiceQuestionViewHolder -> (getItem(position) as MultipleOptionQuestion).let {
                holder.bindQuestion(
                    it
                )
            }
            is QuestionViewHolder -> (getItem(position) as ScaleQuestion).let {
                holder.bindQuestion(
                    it
                )
            }
            is TextQuestionViewHolder -> (getItem(position) as ESignatureQuestion).let {
                holder.bind(
                    it
                )
            }
        }
    }

    /**
     * The payload-free overload binds exactly as the payload overload does with an empty payload
     * list.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        bindItem(holder, position)
    }

    /**
     * Recycling and attaching route through the private helpers below, which touch only members of
     * the base holder, so every holder type is handled alike.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        releaseHolder(holder)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        attachHolder(holder)
    }

    private fun releaseHolder(holder: BaseViewHolder) {
        holder.release()
    }

    private fun attachHolder(holder: BaseViewHolder) {
        // Marks the holder attached and sets its lifecycleRegistry to CREATED on each attach;
        // nothing in this adapter moves it further or clears isAttached.
        holder.isAttached = true
        holder.lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    companion object {
        /**
         * Being in the companion object, this one diff callback instance is shared by every
         * FormQuestionAdapter.
         */
        private val DIFF_CALLBACK = MultiTypeDiffCallback(28)
    }

}
