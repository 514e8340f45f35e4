package app.ui.adapters

import android.widget.CompoundButton

/** Data binding's `android:checked` adapter. */
object CheckBoxBindings {
    /** Checks [view] as [checked] says, only when it differs, so no change is announced for nothing. */
    @JvmStatic
    fun setChecked(view: CompoundButton, checked: Boolean) {
        if (view.isChecked != checked) view.isChecked = checked
    }
}
