package com.branelor.materials.documents.ui.models

/**
 * A documents folder with the files ([documents]) and folders ([subfolders]) it holds.
 * [rootDirectory] is true for the top folder of the documents, whose id the server knows as the
 * root.
 */
class DocumentFolder(
    id: Long = 0L,
    var folderName: String? = "",
    val size: String = "",
    val createdAt: String = "",
    val documents: List<Document> = emptyList(),
    val subfolders: List<Document> = emptyList(),
) : Document() {

    var rootDirectory: Boolean = false

    init {
        this.id = id
    }

    override val name: String get() = folderName.orEmpty()

    /** The same as [id]. */
    val folderId: Long get() = id

    override fun toString() = "DocumentFolder(id=$id, name=$folderName, files=${documents.size}, folders=${subfolders.size})"
}
