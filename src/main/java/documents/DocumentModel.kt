package documents

/** Who owns a document, as the server names them. */
data class DocumentOwnerModel(
    val arn: String = "",
    val avatar: String = "",
    val email: String = "",
    val name: String = "",
)

/**
 * A document's details as read from the server: name, dates, address, MIME type, owner, the
 * groups it is shared with, its size as text and, for a folder, how many entries it holds.
 * [isFromTeacherFiles] tells the class materials from the school's documents.
 */
data class DocumentModel(
    val id: Long = 0L,
    val filename: String = "",
    val createdAt: String = "",
    val updatedAt: String = "",
    val downloadUrl: String = "",
    val mimeType: String = "",
    val owner: DocumentOwnerModel = DocumentOwnerModel(),
    val groupName: String = "",
    val size: String = "",
    val childrenCount: Int = 0,
    val isFromTeacherFiles: Boolean = false,
)
