package folders

/** A folder of the documents list, under the name the diff callback (kind 26) uses. */
typealias FolderItem = com.branelor.materials.documents.ui.models.DocumentFolder
