/*
 * Coroutine body that passes each load state of the list adapter to MessagesEmptyStateUpdater.
 * collectLatest cancels an unfinished update when a newer state arrives.
 */
package app.chat.messages

import com.branelor.chat.ui.MessagesListFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class MessageAdapterCollector(
    private val fragment: MessagesListFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.adapter.loadStateFlow.collectLatest(MessagesEmptyStateUpdater(fragment))
    }
}
