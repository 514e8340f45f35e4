package app.documents.flows

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.arviola.R
import com.branelor.materials.documents.ui.models.DocumentOptions

/** From the documents list to the preview of [document], which the preview reads as "document". */
data class ActionDocumentsToPreview(
    val document: DocumentOptions
) : NavDirections {

    override val actionId = R.id.action_documentsFragment_to_documentPreviewFragment

    override val arguments: Bundle
        get() = Bundle().apply { putSerializable("document", document) }
}
