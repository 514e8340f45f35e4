package app.forms.details

import androidx.databinding.ViewDataBinding
import app.common.base.BindingViewHolder

/** The question rows' adapter, under the name the older rows give it. */
typealias QuestionContext = FormQuestionAdapter

/** The scale row, under the name its layout listener gives it. */
typealias ScaleQuestionViewHolder = QuestionViewHolder

/** A required or wrongly answered row, under the name the adapter gives it. */
typealias InvalidQuestion = RequiredQuestion

/** The text rows' touch handling, under the name the older rows give it. */
typealias ScrollingTouchListener = TouchInterceptListener

/**
 * The base of the question rows: each binds its question anew, so the error border a row showed
 * for an earlier question is cleared first ([bindCommon] and its other names); the row's position
 * is the question's index in the list.
 */
open class BaseQuestionViewHolder(val questionAdapter: FormQuestionAdapter, binding: ViewDataBinding) : BindingViewHolder(binding) {
    fun bindCommon() {
        itemView.background = null
    }

    fun resetState() = bindCommon()
    fun reset() = bindCommon()
    fun clearError() = bindCommon()
    fun onBind() = bindCommon()

    fun index() = bindingAdapterPosition
    fun questionIndex() = bindingAdapterPosition
    fun e() = bindingAdapterPosition
}
