package com.branelor.materials.documents.provider.data.remote.models

import com.google.gson.annotations.SerializedName

/** A document's owner as the documents service sends it. */
data class DocumentOwnerDTO(
    @SerializedName("arn") val arn: String? = null,
    @SerializedName("avatar") val avatar: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("name") val name: String? = null,
)

/** A file's details (GET v1/files/{file_id}). */
data class DocumentDTO(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("filename") val filename: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null,
    @SerializedName("download_url") val downloadUrl: String? = null,
    @SerializedName("mime_type") val mimeType: String? = null,
    @SerializedName("mime_group") val mimeGroup: String? = null,
    @SerializedName("owner") val owner: DocumentOwnerDTO? = null,
    @SerializedName("group_names") val groupNames: List<String>? = null,
    @SerializedName("size") val size: String? = null,
    @SerializedName("children_count") val childrenCount: Int? = null,
)
