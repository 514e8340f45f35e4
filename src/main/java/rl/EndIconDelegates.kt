package rl

import android.widget.AutoCompleteTextView
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout

/*
 * Material's end-icon delegates of a TextInputLayout (clear text, dropdown menu, password toggle)
 * under the names the shrunk code uses. The library's own delegates are package-private, so each
 * of these works on the public TextInputLayout they belong to.
 */

/** The clear-text end icon of [layout]: [i] is its edit text, [q] refreshes the icon's state. */
class c_2(private val layout: TextInputLayout) {
    val i: EditText?
        get() = layout.editText

    fun q() = layout.refreshEndIconDrawableState()
}

/** The dropdown-menu end icon of [layout]: [u] shows the dropdown, or hides it when shown. */
class i_2(private val layout: TextInputLayout) {
    fun u() {
        val field = layout.editText as? AutoCompleteTextView ?: return
        if (field.isPopupShowing) field.dismissDropDown() else field.showDropDown()
    }
}

/** The password-toggle end icon of [layout]: [f] is its edit text, [q] refreshes the icon's state. */
class s_2(private val layout: TextInputLayout) {
    val f: EditText?
        get() = layout.editText

    fun q() = layout.refreshEndIconDrawableState()
}
