package app.documents.flows

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.arviola.R
import com.branelor.materials.documents.ui.models.DocumentOptions
import com.branelor.materials.documents.ui.models.DocumentsFileUI

/** From the documents list to the download dialog for [document], which it reads as "file". */
data class ActionDocumentsToDownload(
    val document: DocumentOptions
) : NavDirections {

    override val actionId = R.id.action_documentsFragment_to_downloadFileDialog

    /** The dialog saves "title.extension"; the options' icon is the file's extension. */
    override val arguments: Bundle
        get() = Bundle().apply {
            putSerializable("file", DocumentsFileUI(document.title.removeSuffix(".${document.icon}"), document.icon, document.url))
        }
}
