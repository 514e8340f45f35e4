package app.files

import a7.AppDispatchers
import app.result.ChatResultState
import coroutines.CoroutineUtils
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url
import java.io.File

/** Reads a file's bytes from the address the rooms service gave it. */
interface FileSourceApi {
    @Streaming
    @GET
    suspend fun download(@Url url: String): Response<ResponseBody>
}

/** Copies files from the rooms service to the device. */
class FileSource(private val api: FileSourceApi, private val dispatchers: AppDispatchers) {

    /** Saves the file at [url] to [target]; gives [target], or the error. */
    suspend fun download(url: String, target: File): ChatResultState<File> = withContext(dispatchers.io) {
        val result = CoroutineUtils.safeApiCall { api.download(url) }
        val body = result.data as ResponseBody?
        if (result is ChatResultState.ChatLoaded && body != null) {
            body.byteStream().use { input -> target.outputStream().use { input.copyTo(it) } }
            ChatResultState.ChatLoaded(target)
        } else {
            ChatResultState.ChatError(null, result.message, result.code)
        }
    }
}
