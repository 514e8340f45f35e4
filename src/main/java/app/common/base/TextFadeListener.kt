/*
 * Finishes a text fade by always setting the end colour. It swaps in the end text, and on an
 * EditText the selection, only if the view still shows the start text, so text changed meanwhile
 * is kept.
 */
package app.common.base

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.widget.EditText
import android.widget.TextView

class TextFadeListener(
    private val startText: CharSequence,
    private val textView: TextView,
    private val endText: CharSequence,
    private val editor: TextChangeTransition,
    private val startSize: Int,
    private val endSize: Int,
    private val endColor: Int,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (startText == textView.text) {
            textView.setText(endText)
            if (textView is EditText) {
                editor.setSelection(textView as EditText, startSize, endSize)
            }
        }
        textView.setTextColor(endColor)
    }
}
