/*
 * Finds the instructions dialog's message, second text and two buttons once, when built from an
 * inflated root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.branelor.arviola.R

/** Binding of instructions_dialog: the message, a text that may hold HTML, and the two buttons. */
class InstructionsDialogBinding(val root: View) {
    val tvMessage: TextView = root.findViewById(R.id.tv_message)
    val tvHtmlText: TextView = root.findViewById(R.id.tv_html_text)
    val btnPositive: Button = root.findViewById(R.id.btn_positive)
    val btnNegative: Button = root.findViewById(R.id.btn_negative)

    companion object {
        // With attachToParent true, LayoutInflater.inflate returns parent, so root is then the
        // parent and the lookups search its whole tree.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            InstructionsDialogBinding(inflater.inflate(R.layout.instructions_dialog, parent, attachToParent))
    }
}
