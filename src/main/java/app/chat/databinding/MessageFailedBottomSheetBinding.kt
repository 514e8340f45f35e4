/*
 * A view binding for the failed-message sheet that looks up its resend and delete buttons once and
 * returns the inflated view as its root.
 */
package app.chat.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.viewbinding.ViewBinding
import com.branelor.arviola.R

/** The failed-message sheet's views (message_failed_bottom_sheet_dialog): resend and delete. */
class MessageFailedBottomSheetBinding(private val rootView: View) : ViewBinding {
    val btnResend: Button = rootView.findViewById(R.id.btnResend)
    val btnDelete: Button = rootView.findViewById(R.id.btnDelete)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The buttons are looked up in whatever inflate returns, which is the parent itself when
         * attachToParent is true and a parent is given.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            MessageFailedBottomSheetBinding(inflater.inflate(R.layout.message_failed_bottom_sheet_dialog, parent, attachToParent))
    }
}
