/*
 * Builds an options sheet for one attachment and picks which buttons show from isSender, canReport
 * and the message's flag state. The caller must set all of these before the view is created. Every
 * button passes its own view id to listener, which tells the actions apart by id; with no listener
 * set, a tap does nothing.
 */
package com.branelor.chat.ui.attachments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible

import com.branelor.chat.ui.models.MessageUI
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import app.chat.databinding.AttachmentOptionsBottomSheetDialogBinding

class AttachmentOptionsBottomSheetDialog : BottomSheetDialogFragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    var listener: ((Int) -> Unit)? = null
    var canReport = false
    var isSender = false
    var currentUserId: String = ""
    var message = MessageUI()

    lateinit var binding: AttachmentOptionsBottomSheetDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AttachmentOptionsBottomSheetDialogBinding.inflate(
            layoutInflater,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            // A sender sees only Delete; the report, flag, download and view buttons are all
            // hidden.
            if (isSender) {
                btnDeleteAttachment.visibility = View.VISIBLE
                btnRemoveFlag.visibility = View.GONE
                btnReportAttachmentDisabled.visibility = View.GONE
                btnReportAttachment.visibility = View.GONE
                btnDownloadAttachment.visibility = View.GONE
                btnViewAttachment.visibility = View.GONE
                btnDeleteAttachment.setOnClickListener { listener?.invoke(it.id) }
            } else {
                btnDeleteAttachment.visibility = View.GONE
                if (canReport) {
                    // Example: an unflagged message whose flag details are unresolved shows this
                    // Report button and neither of the other two in this group.
                    btnReportAttachment.isVisible = !message.isFlagged && message.flagDetails.isUnresolved
                    // && binds tighter than ||, so this reads as (flagged by someone else) or
                    // (resolved). A resolved flag therefore shows the disabled button whatever the
                    // other values are.
                    btnReportAttachmentDisabled.isVisible = message.isFlagged && !message.flagDetails.isFlaggedByMe(currentUserId) || message.flagDetails.isResolved
                    btnRemoveFlag.isVisible = message.isFlagged && message.flagDetails.isFlaggedByMe(currentUserId) && message.flagDetails.isUnresolved
                    btnReportAttachment.setOnClickListener { listener?.invoke(it.id) }
                    btnReportAttachmentDisabled.setOnClickListener { listener?.invoke(it.id) }
                    btnRemoveFlag.setOnClickListener { listener?.invoke(it.id) }
                } else {
                    btnReportAttachment.visibility = View.GONE
                    btnReportAttachmentDisabled.visibility = View.GONE
                    btnRemoveFlag.visibility = View.GONE
                }
                // Download and View get listeners for every non-sender, but their visibility is
                // left as the layout sets it.
                btnDownloadAttachment.setOnClickListener { listener?.invoke(it.id) }
                btnViewAttachment.setOnClickListener { listener?.invoke(it.id) }
            }
        }
    }
}
