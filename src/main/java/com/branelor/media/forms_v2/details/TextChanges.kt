package com.branelor.media.forms_v2.details

import android.widget.EditText
import androidx.core.widget.doAfterTextChanged

/** Calls [block] with the field's text each time it changes. */
fun EditText.setOnTextChanged(block: (CharSequence?) -> Unit) {
    doAfterTextChanged { block(it) }
}
