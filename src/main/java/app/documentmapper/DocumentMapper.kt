package app.documentmapper

import com.branelor.materials.documents.provider.data.remote.models.DirectoryDTO
import com.branelor.materials.documents.provider.data.remote.models.DocumentDTO
import com.branelor.materials.documents.provider.data.remote.models.InodeDTO
import com.branelor.materials.documents.ui.models.Document
import com.branelor.materials.documents.ui.models.DocumentDetail
import com.branelor.materials.documents.ui.models.DocumentFile
import com.branelor.materials.documents.ui.models.DocumentFolder
import com.branelor.materials.documents.ui.models.Owner
import documents.DocumentEntity
import documents.FolderEntity
import extensions.toIntOrZero
import extensions.toLongOrZero
import app.rooms.AppUtils

/**
 * Turns what the documents service sends into the folders and details the documents screens
 * show: a directory into a [FolderEntity], a folder entity into the list's [DocumentFolder], and a
 * file's details into a [DocumentDetail]. It is the documents screens' [AppUtils], the type their
 * `mapper` is declared with.
 */
class DocumentMapper : AppUtils() {

    /** The directory and its entries, split into files and folders; an entry without a name is "Unknown". */
    fun toFolderEntity(dto: DirectoryDTO?): FolderEntity {
        val entries = dto?.children.orEmpty().map { toDocumentEntity(it) }
        return FolderEntity(
            id = dto?.id.toLongOrZero(),
            name = dto?.name.orEmpty(),
            files = entries.filterNot { it.isFolder },
            folders = entries.filter { it.isFolder },
        )
    }

    fun toDocumentEntity(dto: InodeDTO): DocumentEntity {
        val isFolder = dto.isDirectory == true
        val fileSize = formatSize(dto.metadata?.fileSize)
        return DocumentEntity(
            id = dto.id.toLongOrZero(),
            name = dto.filename ?: "Unknown",
            isFolder = isFolder,
            // A folder's size is how many entries it holds.
            size = if (isFolder) "${dto.childrenCount.toIntOrZero()} items" else fileSize,
            createdAt = dto.createdAt.orEmpty(),
            url = dto.downloadUrl.orEmpty(),
            fileSize = fileSize,
            mimeType = dto.metadata?.mimeType.orEmpty(),
        )
    }

    /**
     * The same mapping as AppUtils.toDocumentFolder: a root folder is marked as the root
     * directory, and every entry below it as a child file, with a parent folder unless it sits at
     * the root.
     */
    fun toDocumentFolder(model: FolderEntity, isRoot: Boolean): DocumentFolder {
        val folder = DocumentFolder(
            id = model.id,
            folderName = model.name,
            documents = model.files.map { toDocument(it, isRoot) },
            subfolders = model.folders.map { toDocument(it, isRoot) },
        )
        folder.rootDirectory = isRoot
        folder.parentFolder = true
        return folder
    }

    fun toDocument(model: DocumentEntity, isRoot: Boolean): Document {
        val document: Document = if (model.isFolder) {
            DocumentFolder(id = model.id, folderName = model.name, size = model.size, createdAt = model.createdAt)
        } else {
            DocumentFile(model.url, model.name.substringBeforeLast('.'), model.fileSize, model.name.substringAfterLast('.', ""), model.mimeType)
        }
        document.id = model.id
        document.childFile = true
        document.parentFolder = !isRoot
        return document
    }

    /** What the options sheet shows of [document]: the list's own options of the entry. */
    fun toDocumentOptions(document: Document) = with(adapters.DocumentsAdapter) { document.toOptions() }

    /** A file's details; a missing owner or group list reads as empty. */
    fun toDocumentDetail(dto: DocumentDTO?): DocumentDetail {
        val mimeType = dto?.mimeType.orEmpty().ifEmpty { dto?.mimeGroup.orEmpty() }
        return DocumentDetail(
            id = dto?.id.toLongOrZero(),
            name = dto?.filename ?: "Unknown",
            createdAt = dto?.createdAt.orEmpty(),
            updatedAt = dto?.updatedAt.orEmpty(),
            downloadUrl = dto?.downloadUrl.orEmpty(),
            mimeType = mimeType,
            size = dto?.size.orEmpty(),
            owner = Owner(
                name = dto?.owner?.name.orEmpty(),
                email = dto?.owner?.email.orEmpty(),
                avatar = dto?.owner?.avatar.orEmpty(),
            ),
            groups = dto?.groupNames.orEmpty().joinToString(),
            childrenCount = dto?.childrenCount.toIntOrZero(),
            isFolder = mimeType == FOLDER_MIME_TYPE,
        )
    }

    companion object {
        /** The MIME type the service gives folders. */
        const val FOLDER_MIME_TYPE = "inode/directory"

        /** A size in bytes as text: "1.5 MB", "2 kB", "512 bytes"; empty when unknown. */
        fun formatSize(bytes: Long?): String {
            val size = bytes?.toDouble() ?: return ""
            return when {
                size >= 1_073_741_824 -> String.format("%.1f GB", size / 1_073_741_824)
                size >= 1_048_576 -> String.format("%.1f MB", size / 1_048_576)
                size >= 1024 -> String.format("%.0f kB", size / 1024)
                else -> "${bytes} bytes"
            }
        }
    }
}
