/*
 * Rebuilds the document preview screen's navigation arguments from a Bundle. fromBundle needs a
 * non-null "document" entry. It throws IllegalArgumentException when that entry is missing or
 * null, so the arguments can never exist without a document.
 */
package app.documents.flows

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.branelor.materials.documents.ui.models.DocumentOptions
import java.io.Serializable

data class DocumentPreviewFragmentArgs(
        val document: DocumentOptions
) : NavArgs {
    /** The previewed document under the name the preview's options listener reads it by. */
    val documentOptions: DocumentOptions get() = document

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DocumentPreviewFragmentArgs {
            // The class loader is set before reading so that the stored DocumentOptions is
            // unparcelled with this app's classes.
            bundle.classLoader = DocumentPreviewFragmentArgs::class.java.classLoader
            val __document: DocumentOptions?
            if (bundle.containsKey("document")) {
                // This check runs at runtime. If DocumentOptions were neither Parcelable nor
                // Serializable, reading would fail with UnsupportedOperationException rather than
                // a cast error.
                if (Parcelable::class.java.isAssignableFrom(DocumentOptions::class.java) || Serializable::class.java.isAssignableFrom(DocumentOptions::class.java)) {
                    __document = bundle.get("document") as DocumentOptions?
                } else {
                    throw UnsupportedOperationException(DocumentOptions::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__document == null) {
                    throw IllegalArgumentException("Argument \"document\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"document\" is missing and does not have an android:defaultValue")
            }
            return DocumentPreviewFragmentArgs(__document)
        }
    }
}
