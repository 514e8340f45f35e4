package app.common.extensions

/** A folder id as the documents list selects it; none reads as 0, which selects nothing. */
fun Long?.toFolderId(): Long = this ?: 0L
