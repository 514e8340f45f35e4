/*
 * Dialog fragment showing an optional plain message, optional HTML text and up to two buttons. The
 * caller configures it through public properties before showing it, and onCreateView reads them
 * once to fill each view and show or hide it.
 */
package com.branelor.core_ui

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.branelor.arviola.R
import databinding.InstructionsDialogBinding

class InstructionDialog() : DialogFragment() {

    lateinit var binding: InstructionsDialogBinding
        private set

    /**
     * These are plain properties, not fragment arguments, so a dialog that the FragmentManager
     * recreates comes back with these defaults.
     */
    var onPositiveClick: () -> Unit = {}
    var onNegativeClick: () -> Unit = {}
    var positiveButtonText: Int? = R.string.got_it
    var negativeButtonText: Int? = null
    var message: String? = null
    var htmlText: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = InstructionsDialogBinding.inflate(inflater, container, false)

        binding.tvMessage.let { textView ->
            textView.text = message ?: ""
            // A null or empty message hides the text view.
            textView.visibility = if (textView.text.isEmpty()) View.GONE else View.VISIBLE
        }

        // A null text hides that button. The positive button reads got_it unless it is set to
        // null.
        binding.btnPositive.let { button ->
            if (positiveButtonText != null) {
                button.setText(positiveButtonText!!)
                button.visibility = View.VISIBLE
            } else {
                button.visibility = View.GONE
            }
        }

        binding.btnNegative.let { button ->
            if (negativeButtonText != null) {
                button.setText(negativeButtonText!!)
                button.visibility = View.VISIBLE
            } else {
                button.visibility = View.GONE
            }
        }

        binding.tvHtmlText.text =
            htmlText?.let {
                // Android N and later parse with FROM_HTML_MODE_COMPACT, and older versions use
                // the one-argument form. A null htmlText leaves the view empty.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
                    it,
                    Html.FROM_HTML_MODE_COMPACT
                )
                else @Suppress("DEPRECATION") Html.fromHtml(it)
            } ?: ""

        // Lets the HTML text scroll inside its own bounds.
        binding.tvHtmlText.movementMethod = ScrollingMovementMethod()

        // The buttons only run their callbacks, so closing the dialog is up to the callbacks, as
        // the positive callback in show does with dismiss.
        binding.btnPositive.setOnClickListener { onPositiveClick() }
        binding.btnNegative.setOnClickListener { onNegativeClick() }

        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A transparent window background, so only the layout's own background shows.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        return dialog
    }

    companion object {

        private const val DEFAULT_SIZE = 0

        /** Shows [title] above [message] with one "Got it" button, which runs [onGotIt] and closes the dialog. */
        fun show(manager: androidx.fragment.app.FragmentManager, title: String, message: String, onGotIt: () -> Unit) =
            InstructionDialog().also { dialog ->
                dialog.message = title
                // The title fills the plain message view, and the message is parsed as HTML.
                dialog.htmlText = message
                dialog.onPositiveClick = { onGotIt(); dialog.dismiss() }
                dialog.show(manager, InstructionDialog::class.java.simpleName)
            }
    }
}
