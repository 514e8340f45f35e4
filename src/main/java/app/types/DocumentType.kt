package app.types

/**
 * The kinds of file the app shows and accepts, each with the file formats (extension and MIME
 * type) it covers. A type matches a value that is one of its extensions or MIME types, ignoring
 * case; image, audio and video also match any MIME type of their family.
 */
enum class DocumentType(val formats: List<Format>, private val mimeFamily: String? = null) {
    UNDEFINED(listOf(Format("", "application/octet-stream"))),
    PDF(listOf(Format("pdf", "application/pdf"))),
    DOC(
        listOf(
            Format("doc", "application/msword"),
            Format("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"),
            Format("txt", "text/plain"),
            Format("rtf", "application/rtf"),
        )
    ),
    SPREAD(
        listOf(
            Format("xls", "application/vnd.ms-excel"),
            Format("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"),
            Format("csv", "text/csv"),
        )
    ),
    PRESENTATION(
        listOf(
            Format("ppt", "application/vnd.ms-powerpoint"),
            Format("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"),
        )
    ),
    IMAGE(
        listOf(
            Format("jpg", "image/jpeg"),
            Format("jpeg", "image/jpeg"),
            Format("png", "image/png"),
            Format("gif", "image/gif"),
            Format("webp", "image/webp"),
            Format("heic", "image/heic"),
        ),
        "image/",
    ),
    AUDIO(
        listOf(
            Format("mp3", "audio/mpeg"),
            Format("wav", "audio/wav"),
            Format("m4a", "audio/mp4"),
            Format("aac", "audio/aac"),
            Format("ogg", "audio/ogg"),
        ),
        "audio/",
    ),
    VIDEO(
        listOf(
            Format("mp4", "video/mp4"),
            Format("mov", "video/quicktime"),
            Format("3gp", "video/3gpp"),
            Format("webm", "video/webm"),
        ),
        "video/",
    ),
    FOLDER(listOf(Format("folder", "folder"), Format("folder", "application/vnd.google-apps.folder"))),
    LINK(listOf(Format("link", "text/uri-list"), Format("url", "text/uri-list")));

    /** One file format: its extension (without the dot) and its MIME type. */
    data class Format(val extension: String, val mimeType: String)

    /** The same list as [formats]. */
    val supportedFormats: List<Format> get() = formats

    /** The extensions of [formats]. */
    val extensions: List<String> get() = formats.map { it.extension }

    /** Whether [value] is one of this type's extensions or MIME types; blank never matches. */
    fun matches(value: String?): Boolean {
        if (value.isNullOrBlank()) return false
        return isContains(value) ||
            formats.any { it.mimeType.equals(value, ignoreCase = true) } ||
            (mimeFamily != null && value.startsWith(mimeFamily, ignoreCase = true))
    }

    /** Whether [extension] is one of this type's extensions; blank never matches. */
    fun isContains(extension: String?): Boolean {
        if (extension.isNullOrBlank()) return false
        return formats.any { it.extension.equals(extension, ignoreCase = true) }
    }

    companion object {
        /** The type covering [mimeType], or [UNDEFINED]. */
        @JvmStatic
        fun fromMimeType(mimeType: String?): DocumentType =
            values().firstOrNull { it != UNDEFINED && it.matches(mimeType) } ?: UNDEFINED

        /** The type covering [extension], or [UNDEFINED]. */
        @JvmStatic
        fun fromExtension(extension: String?): DocumentType =
            values().firstOrNull { it.isContains(extension) } ?: UNDEFINED

        /** [fromExtension], under the name the attachment picker calls it by. */
        @JvmStatic
        fun findFileTypeByFeature(extension: String?): DocumentType = fromExtension(extension)
    }
}
