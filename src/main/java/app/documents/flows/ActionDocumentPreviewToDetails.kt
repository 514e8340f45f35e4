/*
 * Navigation action from the document preview to the document details screen, which puts the
 * document id in its argument Bundle under the "documentId" key.
 */
package app.documents.flows

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.arviola.R

data class ActionDocumentPreviewToDetails(
        val documentId: String
) : NavDirections {

    override val actionId = R.id.action_documentPreviewFragment_to_documentDetailsFragment

    override val arguments: Bundle
        get() {
            val __result = Bundle()
            __result.putString("documentId", documentId)
            return __result
        }

    override fun toString(): String =
        "ActionDocumentPreviewFragmentToDocumentDetailsFragment(documentId=$documentId)"
}
