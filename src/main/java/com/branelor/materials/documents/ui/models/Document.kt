package com.branelor.materials.documents.ui.models

import java.io.Serializable

/**
 * An entry of a documents folder as the list shows it: a [DocumentFile] or a [DocumentFolder].
 * [childFile] marks an entry listed inside a folder; [parentFolder] one that has a folder above it.
 */
open class Document(open val name: String = "") : Serializable {

    @get:JvmName("idValue")
    @set:JvmName("idValue")
    var id: Long = 0L

    var childFile: Boolean = false
    var parentFolder: Boolean = false

    /** [id], for the callers that read it as a method. */
    fun getId(): Long = id

    /** Sets [id], for the callers that write it as a method. */
    fun setId(value: Long) {
        id = value
    }
}
