package com.branelor.materials.documents.ui.models

import java.io.Serializable

/**
 * A file the download dialog saves: its name without the extension, its extension, and the
 * address it is read from. Saved as "fileName.fileExtension".
 */
data class DocumentsFileUI(
    val fileName: String = "",
    val fileExtension: String = "",
    val url: String = "",
) : Serializable
