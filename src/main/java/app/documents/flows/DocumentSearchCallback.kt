/*
 * Forwards a permission string to the sheet's permission launcher. Each kind launches it in the
 * same way with the given string.
 */
package app.documents.flows

import com.branelor.materials.documents.ui.DocumentsBottomSheetDialog

class DocumentSearchCallback(
    private val dialog: DocumentsBottomSheetDialog,
    private val kind: Int
) : (String) -> Unit {
    override fun invoke(p1: String) {
        when (kind) {
            0 -> dialog.requestPermissionLauncher.launch(p1)
            else -> dialog.requestPermissionLauncher.launch(p1)
        }
    }
}
