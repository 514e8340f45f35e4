/*
 * Coroutine body that finds a picked attachment's file name and size from its content URI. It then
 * hands the name, size, open stream and thread id to AttachmentSender. The scope passed to invoke
 * is never used.
 */
package app.chat.messages

import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.common.base.getThreadId
import com.branelor.chat.ui.MessagesThreadFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import extensions.orZero as toSafeLong
import java.io.File
import java.io.InputStream
import kotlin.coroutines.Continuation

class AttachmentUploadCoroutine(
        private val fragment: MessagesThreadFragment,
        private val stream: InputStream,
        private val uri: Uri
) : suspend (CoroutineScope) -> Unit {
    /** The form AttachmentStreamCoroutine builds it in, with the continuation a shrunk lambda takes (unused). */
    constructor(fragment: MessagesThreadFragment, stream: InputStream, uri: Uri, continuation: Continuation<*>?) :
        this(fragment, stream, uri)

    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.viewModel
        val threadId = fragment.getThreadId()
        val cursor = fragment.requireContext().contentResolver.query(uri, null, null, null, null)
        // use closes the cursor. A null cursor, or a null value in the display-name column, falls
        // back to the name taken from the URI path.
        val displayName = cursor?.use {
            val columnIndex = it.getColumnIndex("_display_name")
            it.moveToFirst()
            it.getString(columnIndex)
        }
        // Last segment of the URI path, e.g. a path /docs/report.pdf gives report.pdf. With no
        // path the name is empty.
        val pathName = uri.path?.let { File(it).name } ?: ""
        val fileName = displayName ?: pathName
        // use closes the asset descriptor right after its length is read. A missing descriptor
        // passes null to toSafeLong.
        val fileSize = fragment.requireContext().contentResolver
                .openAssetFileDescriptor(uri, "r")?.use { it.length }.toSafeLong()
        // The sender is launched in the view model's scope, so the send outlives this coroutine.
        viewModel.viewModelScope.launch(
                block = AttachmentSender(viewModel, fileName, fileSize, stream, threadId)
        )
    }
}
