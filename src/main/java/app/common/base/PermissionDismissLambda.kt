/*
 * Runs one of a permission dialog's two actions and then dismisses it: index 0 runs the positive
 * action, any other index the negative one.
 */
package app.common.base

import com.branelor.core_ui.PermissionDialog

internal class PermissionDismissLambda(private val dialog: PermissionDialog, private val index: Int) :
    Function0<Unit> {
    private fun invokeAndDismiss() {
        when (index) {
            0 -> {
                dialog.positiveAction.invoke()
                dialog.dismiss()
            }
            else -> {
                dialog.negativeAction.invoke()
                dialog.dismiss()
            }
        }
    }

    override fun invoke(): Unit = invokeAndDismiss()
}
