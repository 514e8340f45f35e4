package com.branelor.materials.documents.provider.data.remote.models

import com.google.gson.annotations.SerializedName

/** The file facts of an inode: its size in bytes and MIME type. */
data class InodeMetadataDTO(
    @SerializedName("file_size") val fileSize: Long? = null,
    @SerializedName("mime_type") val mimeType: String? = null,
)

/**
 * One entry of a directory as the documents service lists it: a file or, with [isDirectory], a
 * folder.
 */
data class InodeDTO(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("filename") val filename: String? = null,
    @SerializedName("is_directory") val isDirectory: Boolean? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("download_url") val downloadUrl: String? = null,
    @SerializedName("metadata") val metadata: InodeMetadataDTO? = null,
    @SerializedName("owner") val owner: DocumentOwnerDTO? = null,
    @SerializedName("groups") val groups: List<String>? = null,
    @SerializedName("children_count") val childrenCount: Int? = null,
)

/**
 * A directory with its entries (GET v1/directories/{directory_id}, and its search). A search
 * answers with the directory and the entries that match.
 */
data class DirectoryDTO(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("children") val children: List<InodeDTO>? = null,
)
