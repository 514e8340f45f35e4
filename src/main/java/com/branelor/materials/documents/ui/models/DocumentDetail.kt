/*
 * Holds the details of one entry, file or folder. It is Serializable so it can travel in a Bundle,
 * and its defaults let DocumentDetail() build an empty one.
 */
package com.branelor.materials.documents.ui.models

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class DocumentDetail(
    val id: Long = 0L,
    val name: String = "",
    val createdAt: String = "",
    val updatedAt: String = "",
    val downloadUrl: String = "",
    val mimeType: String = "",
    val size: String = "",
    val owner: Owner = Owner(),
    val groups: String = "",
    val childrenCount: Int = 0,
    val isFolder: Boolean = false
) : Serializable
