/*
 * Shows a bottom sheet of actions for one chat message. The caller sets the public fields before
 * the sheet is shown, and onViewCreated reads them once to decide which buttons are visible. Each
 * visible button reports a MessageOptionsItem through itemListener and then dismisses the sheet.
 * The binding lives from onCreateView to onDestroyView, so the binding!! calls are only valid
 * while the view exists.
 */
package com.branelor.chat.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.branelor.arviola.R
import com.branelor.chat.ui.models.MessageUI
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.chat.databinding.MessageOptionsBottomSheetBinding
import app.chat.messages.ChatSectionState

class MessageOptionsBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * When this is null, a button click only dismisses the sheet.
     */
    var itemListener: ((MessageOptionsItem) -> Unit)? = null
    /** Takes the option a button reports through MessageOptionsClickListener. */
    var onOptionSelected: (ChatSectionState) -> Unit = {}
    var message: MessageUI = MessageUI()
    var currentUserId: String = ""
    var canTranslate: Boolean = false
    var isTranslated: Boolean = false
    var canReport: Boolean = false
    /** Whether the message is the user's own. */
    var isOwnMessage: Boolean = false

    /**
     * Kept nullable so it can be released in onDestroyView while the fragment object itself may
     * outlive its view.
     */
    var binding: MessageOptionsBottomSheetBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = MessageOptionsBottomSheetBinding.inflate(
            layoutInflater,
            container,
            false
        ).apply {
            this@MessageOptionsBottomSheetDialog.binding = this
            // Visible either way here; onViewCreated sets the final visibility.
            this.btnReportMessage.visibility = View.VISIBLE.takeIf { canReport } ?: View.VISIBLE
        }
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared before the super call so that no reference to the destroyed view tree stays
        // behind.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // When translation is possible, only the translate button is shown and every report button
        // is hidden, whatever canReport says.
        if (canTranslate) {
            binding!!.btnTranslate.isVisible = true
            binding!!.btnShowOriginal.isVisible = false
            binding!!.btnReportMessage.isVisible = false
            binding!!.btnReportMessageDisabled.isVisible = false
            binding!!.btnRemoveFlag.isVisible = false

            binding!!.btnTranslate.setOnClickListener {
                itemListener?.invoke(MessageOptionsItem.TRANSLATE)
                dismiss()
            }
        } else {
            binding!!.btnTranslate.isVisible = false

            // The label depends on isTranslated, but both labels report TRANSLATE, so the caller
            // must know the current state to toggle it.
            binding!!.btnShowOriginal.apply {
                text = getString(
                    if (isTranslated) R.string.show_original_language
                    else R.string.translate_with_google
                )
                setOnClickListener {
                    itemListener?.invoke(MessageOptionsItem.TRANSLATE)
                    dismiss()
                }
            }

            // Worked cases: a message flagged by another user shows only the disabled report
            // button; one flagged by currentUserId with isUnresolved true shows remove-flag, plus
            // the disabled button if isResolved is also true; an unflagged message with
            // isUnresolved true shows report.
            if (canReport) {
                binding!!.btnReportMessage.isVisible =
                    !message.isFlagged && message.flagDetails.isUnresolved
                binding!!.btnReportMessageDisabled.isVisible =
                    (message.isFlagged && !message.flagDetails.isFlaggedByMe(currentUserId)) || message.flagDetails.isResolved
                binding!!.btnRemoveFlag.isVisible =
                    message.isFlagged && message.flagDetails.isFlaggedByMe(currentUserId) && message.flagDetails.isUnresolved

                binding!!.btnReportMessage.setOnClickListener {
                    itemListener?.invoke(MessageOptionsItem.REPORT)
                    dismiss()
                }

                binding!!.btnReportMessageDisabled.setOnClickListener {
                    itemListener?.invoke(MessageOptionsItem.REPORT_DISABLED)
                    dismiss()
                }

                binding!!.btnRemoveFlag.setOnClickListener {
                    itemListener?.invoke(MessageOptionsItem.REMOVE_FLAG)
                    dismiss()
                }
            } else {
                binding!!.btnReportMessage.isVisible = false
                binding!!.btnReportMessageDisabled.isVisible = false
                binding!!.btnRemoveFlag.isVisible = false
            }
        }
    }
}

/**
 * The values the option buttons report; TRANSLATE comes from both the translate and the
 * show-original buttons.
 */
enum class MessageOptionsItem {
    REPORT,
    REPORT_DISABLED,
    TRANSLATE,
    REMOVE_FLAG
}
