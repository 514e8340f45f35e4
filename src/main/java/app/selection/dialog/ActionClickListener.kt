/*
 * One click listener serving several targets. The type code given at construction picks both the
 * cast applied to target and the action that runs, so type and target must be passed as a matching
 * pair or the cast throws ClassCastException. Code 0 expects SelectionBottomSheetDialog, and any
 * code above 2 falls to the last branch.
 */
package app.selection.dialog

import rl.c_2
import rl.i_2
import rl.s_2

class ActionClickListener(val type: Int, val target: Any) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View?) {
        when (type) {
            // SelectionBottomSheetDialog: collapses the search view
            0 -> (target as com.branelor.selectionbottomdialog.SelectionBottomSheetDialog).binding.searchView.setIconified(true)
            // Clears the edit text
            1 -> {
                val dialog = target as c_2
                val editText = dialog.i
                // With no edit text the click does nothing at all, not even the follow-up call.
                if (editText != null) {
                    editText.text?.clear()
                    dialog.q()
                }
            }
            2 -> (target as i_2).u()
            // Toggles password visibility and keeps the cursor position
            else -> {
                val invoker = target as s_2
                val binder = invoker.f
                if (binder != null) {
                    // The selection end is read before the transformation method is swapped so the
                    // cursor can be put back afterwards; a negative value means there is no cursor
                    // to restore.
                    val pos = binder.selectionEnd
                    if (binder.transformationMethod is android.text.method.PasswordTransformationMethod) binder.transformationMethod = null else binder.transformationMethod = android.text.method.PasswordTransformationMethod.getInstance()
                    if (pos >= 0) binder.setSelection(pos)
                    invoker.q()
                }
            }
        }
    }
}
