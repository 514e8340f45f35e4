package ui

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Hides the soft keyboard of this view's window, with the input method's [flags]; [force] is kept for the callers' form. */
fun View.hideKeyboard(flags: Int, @Suppress("UNUSED_PARAMETER") force: Boolean) {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, flags)
}
