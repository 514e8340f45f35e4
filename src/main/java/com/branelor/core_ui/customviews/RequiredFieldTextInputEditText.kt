package com.branelor.core_ui.customviews

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText

/** A text field of a form that must be filled in (the sign-in screen's e-mail and password). */
class RequiredFieldTextInputEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.editTextStyle,
) : TextInputEditText(context, attrs, defStyleAttr)
