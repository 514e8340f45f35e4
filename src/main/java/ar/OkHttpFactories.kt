package ar

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/** OkHttp's static factories that the shrunk code calls under short names. */
object g_2 {
    /** A form-data part named [name], with an optional [filename], carrying [body]. */
    fun e(name: String, filename: String?, body: RequestBody): MultipartBody.Part =
        MultipartBody.Part.createFormData(name, filename, body)

    /** The media type in [value], or null when it is not one. */
    fun l(value: String): MediaType? = value.toMediaTypeOrNull()
}
