package com.branelor.materials.documents.ui.models

import androidx.annotation.Keep

/**
 * The Document name is the file name without its extension; [mimeType] is the file's type.
 */
@Keep
data class DocumentFile(
    val url: String = "",
    val fileName: String = "",
    val fileSize: String = "",
    val fileExtension: String = "",
    val mimeType: String = "",
) : Document(name = fileName)
