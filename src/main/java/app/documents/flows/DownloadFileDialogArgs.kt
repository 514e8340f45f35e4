/*
 * Rebuilds the download dialog's navigation arguments from a Bundle: a required non-null "file"
 * and an optional "share_file" flag. A missing or null file throws IllegalArgumentException, and a
 * missing flag defaults to false.
 */
package app.documents.flows

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.branelor.materials.documents.ui.models.DocumentsFileUI
import java.io.Serializable

data class DownloadFileDialogArgs(
    val file: DocumentsFileUI,
    val shareFile: Boolean,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DownloadFileDialogArgs {
            // The class loader is set before reading so that the parcelled DocumentsFileUI
            // resolves against this app's classes.
            bundle.classLoader = DownloadFileDialogArgs::class.java.classLoader
            val __file: DocumentsFileUI?
            if (bundle.containsKey("file")) {
                // This check runs at runtime. If DocumentsFileUI is neither Parcelable nor
                // Serializable, reading throws UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(DocumentsFileUI::class.java) || Serializable::class.java.isAssignableFrom(DocumentsFileUI::class.java)) {
                    __file = bundle.get("file") as DocumentsFileUI?
                } else {
                    throw UnsupportedOperationException(DocumentsFileUI::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__file == null) {
                    throw IllegalArgumentException("Argument \"file\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"file\" is missing and does not have an android:defaultValue")
            }
            val __shareFile: Boolean
            // The Bundle key is "share_file" while the property is shareFile. A Bundle without
            // that key yields false.
            if (bundle.containsKey("share_file")) {
                __shareFile = bundle.getBoolean("share_file")
            } else {
                __shareFile = false
            }
            return DownloadFileDialogArgs(__file, __shareFile)
        }
    }
}
