package app.common.utils

import android.view.View
import extensions.showSnackbar

/** Shows [message] as an error in a snackbar over the screen of this toolbar. */
fun View.showErrorOnToolbar(message: String) = showSnackbar(message, true)

/** Shows [message] as a confirmation in a snackbar over the screen of this toolbar. */
fun View.showSuccessOnToolbar(message: String) = showSnackbar(message, false)

/** This document name as a file name: characters a file name can't hold become "_". */
fun String.toFileName(): String = replace(Regex("[\\\\/:*?\"<>|]"), "_")

/** Opens [url] in the browser, or whichever app handles the address. */
fun android.content.Context.openUrl(url: String) =
    startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)))
