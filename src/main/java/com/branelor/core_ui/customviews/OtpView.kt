package com.branelor.core_ui.customviews

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.branelor.arviola.R

/**
 * The field a code sent by e-mail is typed into (6 characters). [text] is the code typed;
 * [setError] marks the field as holding a wrong code until [refreshFields] clears it.
 */
class OtpView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val input = EditText(context).apply {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(6))
        background = ContextCompat.getDrawable(context, R.drawable.edit_text_background)
    }

    /** The input fields, in order. */
    val fields: List<View> get() = listOf(input)

    var hasError = false

    /** Called with the code each time it changes. */
    var onTextChanged: ((String) -> Unit)? = null

    val text: String get() = input.text.toString()

    init {
        addView(input, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) { onTextChanged?.invoke(s.toString()) }
        })
    }

    /** Marks the code as wrong. */
    fun setError() {
        hasError = true
        input.setTextColor(ContextCompat.getColor(context, R.color.colorError))
    }

    /** Redraws the fields; [enabled] says whether they take input. */
    fun refreshFields(enabled: Boolean) {
        input.isEnabled = enabled
        if (!hasError) input.setTextColor(Color.BLACK)
    }
}
