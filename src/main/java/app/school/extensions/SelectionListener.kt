package app.school.extensions

import android.view.View
import android.widget.TextView

/**
 * A multi-choice header's selection, as its check boxes (`CheckedChangeHandler` kind 2) change it:
 * the checked items' ids, shown joined in [textViewFragment], or the [header]'s own text when none.
 */
class SelectionListener(val owner: View, val textViewFragment: TextView, val header: Header) {
    val selectedItems = mutableListOf<String>()

    class Header(val originalTextHeader: CharSequence)
}
