package app.util

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.io.File

/** Reading picked content: its name, its MIME type, and a copy of its bytes in the cache. */
class SharedHelpers {

    /** The display name of [uri], or its last path segment when the provider gives none. */
    fun fileName(context: Context, uri: Uri): String {
        val name = context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (index >= 0 && cursor.moveToFirst()) cursor.getString(index) else null
        }
        return name ?: uri.lastPathSegment.orEmpty().substringAfterLast('/')
    }

    /** The MIME type the provider gives [uri], else the one its name's extension stands for. */
    fun mimeType(context: Context, uri: Uri, fileName: String): String =
        context.contentResolver.getType(uri)
            ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileName.substringAfterLast('.', "").lowercase())
            ?: "application/octet-stream"

    /**
     * Copies the bytes of [uri] to [fileName] in the app's cache, so they can be uploaded; null
     * when the provider can't open it. Only the name's last part is used, so it stays in the cache.
     */
    fun copyToCache(context: Context, uri: Uri, fileName: String): File? {
        val input = context.contentResolver.openInputStream(uri) ?: return null
        val file = File(context.cacheDir, File(fileName).name.ifEmpty { "attachment" })
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        return file
    }
}

/**
 * The value of [key] in this address, from its query or, where a sign-in page hands it back there,
 * its fragment (`...#key=value&...`); null when the address or the key is missing.
 */
infix fun String?.daggerCache(key: String): String? {
    val uri = Uri.parse(this ?: return null)
    return uri.getQueryParameter(key)
        ?: uri.encodedFragment?.let { Uri.parse("?$it").getQueryParameter(key) }
}
