/*
 * Shows a bottom sheet offering to resend or delete a failed message. The binding is inflated in
 * onCreateView and must exist before onViewCreated attaches the button listeners, because it is
 * lateinit. Each button gets a MessageFailedClickListener built with this dialog and an index, 0
 * for resend and 1 for delete.
 */
package com.branelor.chat.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.chat.databinding.MessageFailedBottomSheetBinding
import app.chat.messages.MessageFailedClickListener

class MessageFailedBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * Callers set these before showing the sheet; both start null.
     */
    var onResendMessageSelected: (() -> Unit)? = null
    var onDeleteMessageSelected: (() -> Unit)? = null

    lateinit var binding: MessageFailedBottomSheetBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = MessageFailedBottomSheetBinding.inflate(layoutInflater, view as ViewGroup?, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The dialog and the index are the only inputs the listener receives, so the index alone
        // tells the two buttons apart.
        binding.btnResend.setOnClickListener(MessageFailedClickListener(this, 0))
        binding.btnDelete.setOnClickListener(MessageFailedClickListener(this, 1))
    }
}
