package app.documents.flows

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments for the details screen: the id of the document whose details are shown,
 * under "documentId" as [ActionDocumentPreviewToDetails] puts it.
 */
data class DocumentDetailsFragmentArgs(val documentId: String) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DocumentDetailsFragmentArgs {
            val documentId = requireNotNull(bundle.getString("documentId")) {
                "Required argument \"documentId\" is missing"
            }
            return DocumentDetailsFragmentArgs(documentId)
        }
    }
}
