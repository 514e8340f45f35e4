/*
 * A view binding for the message options sheet. It looks up its five buttons by id once, in the
 * inflated root. Each id must exist in the layout, or construction throws NullPointerException
 * when null is assigned to a non-null property.
 */
package app.chat.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.viewbinding.ViewBinding
import com.branelor.arviola.R

/** The message options sheet's buttons (message_options_bottom_sheet_dialog). */
class MessageOptionsBottomSheetBinding(private val rootView: View) : ViewBinding {
    val btnTranslate: Button = rootView.findViewById(R.id.btnTranslate)
    /**
     * Translate and show-original, like report and its disabled twin, come as pairs; the binding
     * exposes both and leaves the choice of which is visible to its caller.
     */
    val btnShowOriginal: Button = rootView.findViewById(R.id.btnShowOriginal)
    val btnReportMessage: Button = rootView.findViewById(R.id.btnReportMessage)
    val btnReportMessageDisabled: Button = rootView.findViewById(R.id.btnReportMessageDisabled)
    val btnRemoveFlag: Button = rootView.findViewById(R.id.btnRemoveFlag)

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            MessageOptionsBottomSheetBinding(inflater.inflate(R.layout.message_options_bottom_sheet_dialog, parent, attachToParent))
    }
}
