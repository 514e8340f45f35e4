package q3

import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * OkHttp's request bodies under the name the shrunk code uses; [kind] 1, the only one used, is the
 * body that streams [file] as [contentType].
 */
@Suppress("UNUSED_PARAMETER")
fun f_2(contentType: MediaType?, file: File, kind: Int): RequestBody = file.asRequestBody(contentType)
