package app.common.base

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.app.NotificationManagerCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.common.utils.toFileName
import app.dates.toDisplayDate
import app.dates.toDisplayTime
import extensions.showMessage
import extensions.showSnackbar

/**
 * The screen helpers the code calls as statics: sizes in pixels, whether notifications are on,
 * snackbars and toasts, and a confirm dialog. A trailing [Int] `mask` is the shrunk code's
 * default-argument mask; the options it covers keep their defaults.
 */
object DocumentUtils {
    /** [dp] density-independent pixels in pixels on this device. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = extensions.dpToPx(dp)

    /** A document's [title] as a file name: the characters file systems refuse become "_". */
    @JvmStatic
    fun name(title: String): String = title.toFileName()

    /** The date of [date] (a server time) as the user's locale writes it, e.g. "Mar 5, 2024". */
    @JvmStatic
    fun formatDate(date: String): String = date.toDisplayDate()

    /** The time of day of [date] (a server time) as the user's locale writes it, e.g. "3:30 PM". */
    @JvmStatic
    fun formatTime(date: String): String = date.toDisplayTime()

    /** Whether the user lets the app post notifications. */
    @JvmStatic
    fun areNotificationsEnabled(notificationManager: NotificationManagerCompat): Boolean =
        notificationManager.areNotificationsEnabled()

    /** Shows [message] in a long snackbar on [view], in the theme's error colours if [isError]. */
    @JvmStatic
    fun showSnackbar(view: View, message: String, isError: Boolean = false, mask: Int = 0) =
        view.showSnackbar(message, isError)

    /** Shows the string [message] in a long snackbar on [view], in error colours if [isError]. */
    @JvmStatic
    fun showSnackbar(view: View, @StringRes message: Int, isError: Boolean = false, mask: Int = 0) =
        view.showSnackbar(message, isError)

    /** Shows [message] in a long snackbar on [view], or as a toast when not [snackBar]. */
    @JvmStatic
    fun showMessage(view: View, message: String, snackBar: Boolean = true) {
        if (snackBar) {
            view.showSnackbar(message)
        } else {
            Toast.makeText(view.context, message, Toast.LENGTH_LONG).show()
        }
    }

    /** Shows the string [resMessage] as an error snackbar on [view], or as a toast when not [snackBar]. */
    @JvmStatic
    fun showMessage(view: View, @StringRes resMessage: Int, snackBar: Boolean = true) =
        view.showMessage(resMessage, snackBar)

    /** Asks [title] / [message] with OK and Cancel; only OK runs [onConfirm]. */
    @JvmStatic
    fun showConfirmDialog(context: Context, @StringRes title: Int, @StringRes message: Int, onConfirm: () -> Any?) {
        MaterialAlertDialogBuilder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
