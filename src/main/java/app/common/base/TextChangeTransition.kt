package app.common.base

import android.widget.EditText

/**
 * The text-change transition that [TextFadeListener] and [TextFadeTransitionListener] serve:
 * [changeBehavior] says what changes (0 keeps the text and changes only its colour, 1 fades the
 * old text out, 2 fades the new text in, 3 both), and [setSelection] puts an edited text's
 * selection back once the text is swapped.
 */
class TextChangeTransition(val changeBehavior: Int = 0) {
    /** Selects [start] to [end] in [editText]; a negative bound (no selection was kept) leaves it. */
    fun setSelection(editText: EditText, start: Int, end: Int) {
        if (start >= 0 && end >= 0) editText.setSelection(start, end)
    }
}
