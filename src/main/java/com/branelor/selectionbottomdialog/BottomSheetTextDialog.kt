package com.branelor.selectionbottomdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.selection.dialog.DialogButtonClickListener
import com.branelor.arviola.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A short question in a sheet: the "title" and "message" arguments, an accept button (its text
 * "accept_text") that runs [onAcceptDialogAction] and closes, and a cancel button ("cancel_button",
 * the default text when null) that only closes.
 */
class BottomSheetTextDialog : BottomSheetDialogFragment() {
    var onAcceptDialogAction: () -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottom_sheet_text_dialog, container, false).apply {
            val args = requireArguments()
            findViewById<TextView>(R.id.dialog_title).text = args.getString("title")
            findViewById<TextView>(R.id.dialog_message).text = args.getString("message")
            findViewById<Button>(R.id.accept_button).apply {
                text = args.getString("accept_text")
                setOnClickListener(DialogButtonClickListener(this@BottomSheetTextDialog, 0))
            }
            findViewById<Button>(R.id.cancel_button).apply {
                args.getString("cancel_button")?.let { text = it }
                setOnClickListener(DialogButtonClickListener(this@BottomSheetTextDialog, 1))
            }
        }
}
