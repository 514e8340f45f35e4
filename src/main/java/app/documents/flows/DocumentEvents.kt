package app.documents.flows

import com.branelor.materials.documents.ui.models.DocumentOptions

/** Asks the documents list to remove the document [documentId]. */
class DeleteDocumentEvent(val documentId: String)

/** Asks the documents list to open [document]: a folder in the list, a file in the preview. */
class OpenDocumentEvent(val document: DocumentOptions)
