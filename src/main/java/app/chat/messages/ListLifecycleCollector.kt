/*
 * Coroutine body that runs MessageAdapterCollector each time the list fragment reaches STARTED,
 * and cancels it when the fragment drops below STARTED.
 */
package app.chat.messages

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.branelor.chat.ui.MessagesListFragment
import kotlinx.coroutines.CoroutineScope

class ListLifecycleCollector(
    private val fragment: MessagesListFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED, MessageAdapterCollector(fragment))
    }
}
