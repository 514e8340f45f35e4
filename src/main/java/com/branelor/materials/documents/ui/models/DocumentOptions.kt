package com.branelor.materials.documents.ui.models

import java.io.Serializable

/**
 * What the options sheet and the preview need of one document: its id, title, size and icon
 * (the file extension or "folder"), whether it is a folder, a file or a link, its address
 * ([wrapUrl]) and its MIME type.
 */
data class DocumentOptions(
    val id: Long = 0L,
    val title: String = "",
    val size: String = "",
    val icon: String = "",
    val isFolder: Boolean = false,
    val isFile: Boolean = true,
    val wrapUrl: String = "",
    val isLink: Boolean = false,
    val mimeType: String? = null,
) : Serializable {
    /** The title, which is the document's name. */
    val name: String get() = title

    /** The address the document is read from. */
    val url: String get() = wrapUrl
}
