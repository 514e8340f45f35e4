package ue

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/** OkHttp's RequestBody factory under the name the shrunk code uses. */
object j_2 {
    /** A body holding [content] as UTF-8 text of type [contentType]. */
    fun p(content: String, contentType: MediaType?): RequestBody = content.toRequestBody(contentType)
}
