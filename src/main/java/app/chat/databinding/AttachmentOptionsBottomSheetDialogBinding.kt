/*
 * A view binding for a message file's options sheet. It looks up its six buttons by id once, in
 * the root that inflate produces. Each id must be in the layout: a missing one gives null for a
 * non-null Kotlin property, so construction throws NullPointerException.
 */
package app.chat.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.viewbinding.ViewBinding
import com.branelor.arviola.R

/** A message file's options sheet (attachment_options_bottom_sheet_dialog): view, download, report, remove a report, delete. */
class AttachmentOptionsBottomSheetDialogBinding(private val rootView: View) : ViewBinding {
    val btnViewAttachment: Button = rootView.findViewById(R.id.btnViewAttachment)
    val btnDownloadAttachment: Button = rootView.findViewById(R.id.btnDownloadAttachment)
    val btnReportAttachment: Button = rootView.findViewById(R.id.btnReportAttachment)
    /**
     * The report button and its disabled twin are both exposed; which one is visible is up to the
     * sheet's code.
     */
    val btnReportAttachmentDisabled: Button = rootView.findViewById(R.id.btnReportAttachmentDisabled)
    val btnRemoveFlag: Button = rootView.findViewById(R.id.btnRemoveFlag)
    val btnDeleteAttachment: Button = rootView.findViewById(R.id.btnDeleteAttachment)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * attachToParent goes straight to LayoutInflater.inflate. With a parent and true, inflate
         * returns the parent, so the parent becomes the root the buttons are looked up in.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            AttachmentOptionsBottomSheetDialogBinding(inflater.inflate(R.layout.attachment_options_bottom_sheet_dialog, parent, attachToParent))
    }
}
