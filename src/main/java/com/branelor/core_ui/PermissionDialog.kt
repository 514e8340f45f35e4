package com.branelor.core_ui

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.common.base.PermissionDismissLambda
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Asks for a permission the app needs: a picture, a title and why, a button that goes on to
 * grant it ([positiveAction]) and one that leaves it for now ([negativeAction]); either closes it
 * ([PermissionDismissLambda]). Like [InstructionDialog] its settings are plain properties, set before
 * it is shown.
 */
class PermissionDialog : DialogFragment() {
    var title: String? = null
    var message: String? = null
    var image: Drawable? = null
    var allowText: String? = null
    var laterText: String? = null
    var positiveAction: () -> Unit = {}
    var negativeAction: () -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .setIcon(image)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(allowText) { _, _ -> PermissionDismissLambda(this, 0).invoke() }
            .setNegativeButton(laterText) { _, _ -> PermissionDismissLambda(this, 1).invoke() }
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
                it.positiveAction = onAllow
                it.show(manager, PermissionDialog::class.java.simpleName)
            }
    }
}
