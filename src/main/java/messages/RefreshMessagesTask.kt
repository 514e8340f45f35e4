package messages

import com.branelor.chat.ui.MessagesThreadFragment
import kotlinx.coroutines.CoroutineScope

/** Reads the open thread's latest messages from the server again (the thread's REFRESH event). */
class RefreshMessagesTask(
    private val fragment: MessagesThreadFragment,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val thread = fragment.viewModel.selectedThread.value ?: fragment.args.thread ?: return
        fragment.viewModel.loadThread(thread)
    }
}
