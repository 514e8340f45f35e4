/*
 * Listener that applies and reverts a text change around a transition. e writes the start text,
 * selection and end colour, saving the current colour first. c writes back the restore text, the
 * selection and the saved colour, and a unregisters the listener. changeBehavior gates both: text
 * and selection are touched unless it is 2, colour only when it is above 0.
 */
package app.common.base

import android.widget.EditText
import android.widget.TextView
import e2.r_2
import e2.s_2

class TextFadeTransitionListener(
    private val editor: TextChangeTransition,
    private val textView: TextView,
    private val startText: CharSequence,
    private val startSize: Int,
    private val endSize: Int,
    private val endColor: Int,
    private val restoreText: CharSequence,
    private val restoreSize: Int,
    private val restoreColor: Int,
) : s_2() {

    /**
     * Zero, which is transparent, until e saves the view's colour.
     */
    private var savedColor = 0

    override fun a(transition: r_2) {
        transition.removeListener(this)
    }

    override fun c(p0: r_2) {
        val ed = editor
        if (ed.changeBehavior != 2) {
            textView.text = restoreText
            if (textView is EditText) {
                ed.setSelection(textView as EditText, restoreSize, restoreColor)
            }
        }
        if (ed.changeBehavior > 0) {
            textView.setTextColor(savedColor)
        }
    }

    override fun e(p0: r_2) {
        val ed = editor
        if (ed.changeBehavior != 2) {
            textView.text = startText
            if (textView is EditText) {
                ed.setSelection(textView as EditText, startSize, endSize)
            }
        }
        if (ed.changeBehavior > 0) {
            savedColor = textView.currentTextColor
            textView.setTextColor(endColor)
        }
    }
}
