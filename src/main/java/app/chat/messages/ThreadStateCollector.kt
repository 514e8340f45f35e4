/*
 * Coroutine body that collects the view model's actionFlowCollector into t_2(8, fragment). It
 * suspends until that flow ends or the scope is cancelled.
 */
package app.chat.messages

import androidx.databinding.t_2
import com.branelor.chat.ui.MessagesThreadFragment
import kotlinx.coroutines.CoroutineScope

class ThreadStateCollector(
    private val fragment: MessagesThreadFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.actionFlowCollector.collect(
            t_2(8, fragment)
        )
    }
}
