package files

/** A file of the documents list, under the name the diff callback (kind 25) uses. */
typealias FileItem = com.branelor.materials.documents.ui.models.DocumentFile
