package com.branelor.core_ui

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Asks for a permission the app needs: a picture, a title and why, a button that goes on to
 * grant it ([onAllow]) and one that leaves it for now. Like [InstructionDialog] its settings are
 * plain properties, set before it is shown.
 */
class PermissionDialog : DialogFragment() {
    var title: String? = null
    var message: String? = null
    var image: Drawable? = null
    var allowText: String? = null
    var laterText: String? = null
    var onAllow: () -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .setIcon(image)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(allowText) { _, _ -> onAllow() }
            .setNegativeButton(laterText, null)
            .create()

    companion object {
        /** Shows the dialog in [manager] with these texts and [image]; [onAllow] runs on the allow button. */
        fun show(manager: FragmentManager, title: String, message: String, image: Drawable?, allowText: String, laterText: String, onAllow: () -> Unit) =
            PermissionDialog().also {
                it.title = title
                it.message = message
                it.image = image
                it.allowText = allowText
                it.laterText = laterText
                it.onAllow = onAllow
                it.show(manager, PermissionDialog::class.java.simpleName)
            }
    }
}
