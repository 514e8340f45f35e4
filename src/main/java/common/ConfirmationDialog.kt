/*
 * Builds and shows a Material alert dialog at once; the function returns nothing, so callers keep
 * no handle to it.
 */
package common

import android.content.Context
import androidx.annotation.StringRes
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** Asks [title] / [message] with OK and Cancel; OK runs [onConfirm]. */
fun showConfirmationDialog(context: Context, @StringRes title: Int, @StringRes message: Int, onConfirm: () -> Unit) {
    // Cancel has no listener, so it only dismisses.
    MaterialAlertDialogBuilder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm() }
        .setNegativeButton(android.R.string.cancel, null)
        .show()
}
