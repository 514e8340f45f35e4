/*
 * A card where the user types a question and sends it. The header and the arrow expand or collapse
 * it, and the send button stays disabled while the text is empty. Sending passes the text to the
 * listener, clears the field and toggles the card. The expanded flag lives both here and in the
 * binding, and toggleExpanded updates both, along with the arrow icon.
 */
package com.branelor.core_ui

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.branelor.arviola.R
import com.google.android.material.card.MaterialCardView
import app.common.base.ViewEventListener
import databinding.HaveQuestionViewBinding

class HaveQuestionView : MaterialCardView {

    /**
     * Must be set before send is tapped, since it is lateinit and has no default.
     */
    private lateinit var onSendMessageOnClickListener: ViewEventListener

    private var expanded: Boolean = false

    private val binding: HaveQuestionViewBinding

    constructor(context: Context) : this(context, null)

    /**
     * Uses materialCardViewStyle as the default style attribute, so the theme's card style
     * applies.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs,
        R.attr.materialCardViewStyle
    ) {
        // attachToParent is true, so the layout's views become this card's children.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.have_question_view,
            this,
            true
        )
        binding.setExpanded(expanded)
        binding.setCharacterCount(0)
        // Applies the collapsed state and the zero count now rather than on the next frame.
        binding.executePendingBindings()
        binding.ivExpand.setOnClickListener { toggleExpanded() }
        binding.tvHeader.setOnClickListener { toggleExpanded() }

        binding.btnSend.setOnClickListener {
            onSendMessageOnClickListener(getQuestionText())
            // Clearing fires onTextChanged with empty text, which resets the count to 0 and
            // disables send again.
            binding.etQuestionText.text?.clear()
            toggleExpanded()
        }

        binding.etQuestionText.apply {
            addTextChangedListener(
                object : TextWatcher {
                    override fun afterTextChanged(p0: Editable?) {}

                    override fun beforeTextChanged(
                        p0: CharSequence?,
                        p1: Int,
                        p2: Int,
                        p3: Int
                    ) {
                    }

                    // Runs on each edit. The count is the text length, or 0 for null, and send is
                    // enabled only for one or more characters.
                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                        binding.setCharacterCount(p0?.length ?: 0)
                        if (p0.isNullOrEmpty()) {
                            binding.btnSend.apply {
                                isEnabled = false
                                isClickable = false
                            }
                        } else {
                            binding.btnSend.apply {
                                isEnabled = true
                                isClickable = true
                            }
                        }
                    }
                }
            )
        }
    }

    private fun getQuestionText(): String = binding.etQuestionText.text.toString()

    fun toggleExpanded() {
        if (expanded) {
            binding.setExpanded(false)
            expanded = false
            binding.ivExpand.setBackgroundResource(R.drawable.ic_dropdown_arrow_black)
            // The content description names what the next tap will do.
            binding.ivExpand.contentDescription = context.getString(R.string.expand_content)
        } else {
            binding.setExpanded(true)
            expanded = true
            binding.ivExpand.setBackgroundResource(R.drawable.ic_dropdown_black_expanded)
            binding.ivExpand.contentDescription = context.getString(R.string.collapse_content)
        }
    }

    fun setOnSendMessageClickListener(onSendMessageClickListener: ViewEventListener) {
        onSendMessageOnClickListener = onSendMessageClickListener
    }

    fun setTeacherHint(teacherFullName: String) {
        // An empty name falls back to the generic hint.
        if (teacherFullName.isNotEmpty()) {
            binding.etQuestionText.hint =
                resources.getString(R.string.send_message_hint_teacher, teacherFullName)
        } else {
            binding.etQuestionText.hint = resources.getString(R.string.send_message_hint_generic)
        }
    }

    companion object {

        private const val DEFAULT_STATE = 0
    }
}
