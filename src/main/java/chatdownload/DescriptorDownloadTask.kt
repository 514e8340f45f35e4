package chatdownload

import android.os.ParcelFileDescriptor
import app.chat.messages.ErrorMessageListener
import app.transfer.util.MultiTypeDelegate
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.net.URL
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves a chat attachment: copies what [url] points at (an `http(s)` address, or a
 * `data:image/...;base64,` URL decoded in place) into the file the user picked, [descriptor], then
 * closes it. A failure is shown on the screen through [listener], on the main thread. It runs in the
 * IO scope of [owner] (MultiTypeDelegate.downloadToDescriptor).
 */
class DescriptorDownloadTask(
    private val descriptor: ParcelFileDescriptor?,
    private val listener: ErrorMessageListener,
    private val url: String,
    @Suppress("unused") private val owner: MultiTypeDelegate,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val target = descriptor ?: throw FileNotFoundException("No file to save $url into")
            val input = if (url.startsWith("data:image")) MultiTypeDelegate.decodeImageDataUrl(url) else URL(url).openStream()
            input.use { source -> FileOutputStream(target.fileDescriptor).use { source.copyTo(it) } }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) { listener.showError(e.message.orEmpty()) }
        } finally {
            descriptor?.close()
        }
    }
}
