/*
 * Handles the text sheet's buttons: type 0 runs the dialog's accept action before dismissing it,
 * and any other type only dismisses it.
 */
package app.selection.dialog

import com.branelor.selectionbottomdialog.BottomSheetTextDialog

class DialogButtonClickListener(val dialog: BottomSheetTextDialog, val type: Int) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View?) {
        when (type) {
            0 -> {
                dialog.onAcceptDialogAction()
                dialog.dismiss()
            }
            else -> {
                dialog.dismiss()
            }
        }
    }
}
