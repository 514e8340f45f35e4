package documents

/**
 * One entry of a folder as the documents repository gives it: a file or a folder, with its name,
 * size as shown (a folder's is its number of entries), creation date, address, a file's size and
 * its MIME type.
 */
data class DocumentEntity(
    val id: Long,
    val name: String,
    val isFolder: Boolean,
    val size: String = "",
    val createdAt: String = "",
    val url: String = "",
    val fileSize: String = "",
    val mimeType: String = "",
)

/** A folder as the documents repository gives it: its id and name, its files and its folders. */
data class FolderEntity(
    val id: Long,
    val name: String,
    val files: List<DocumentEntity> = emptyList(),
    val folders: List<DocumentEntity> = emptyList(),
)
