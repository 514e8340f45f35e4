/*
 * Shows a bottom sheet whose button asks the view model to remove the flag from one message, and
 * closes itself when the view model reports a removal. The caller must assign viewModel and
 * message before the view is created, because onViewCreated and the click handler read them and an
 * unset lateinit throws. onCreateDialog styles the sheet, forces it fully open when shown and
 * installs the Back key handling.
 */
package com.branelor.chat.ui

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.branelor.chat.ui.models.MessageUI
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import dagger.hilt.android.AndroidEntryPoint

import databinding.FragmentRemoveMessageFlagBottomSheetDialogBinding

@AndroidEntryPoint
class RemoveMessageFlagBottomSheetDialog : Hilt_RemoveMessageFlagBottomSheetDialog() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    lateinit var viewModel: MessagesThreadViewModel
    lateinit var binding: FragmentRemoveMessageFlagBottomSheetDialogBinding
    lateinit var message: MessageUI

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRemoveMessageFlagBottomSheetDialogBinding.inflate(
            layoutInflater,
            container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tapping outside the sheet cancels it, in addition to the Back key handling set in
        // onCreateDialog.
        dialog?.setCanceledOnTouchOutside(true)

        binding.btnRemoveFlag.setOnClickListener { viewModel.removeFlag(message) }

        // Any value emitted dismisses the sheet, whatever it holds; the value itself is never
        // read.
        viewModel.flagRemoval.observe(viewLifecycleOwner) {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        dialog.setOnShowListener { d: DialogInterface ->
            val bottomSheetDialog = d as BottomSheetDialog
            // findViewById can return null, so the background change below is skipped if the sheet
            // container is not found.
            val bottomSheet =
                bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.background =
                ColorDrawable(Color.TRANSPARENT)
            // Opens the sheet at full height instead of at its peek height.
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        // Only Back key-up dismisses (reported as a cancelled removal). Key-down and all other keys
        // return false and get default handling.
        dialog.setOnKeyListener(app.chat.messages.DialogKeyListener(this, 0))

        return dialog
    }
}
