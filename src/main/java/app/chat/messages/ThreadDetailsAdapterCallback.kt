/*
 * A fragment callback that, depending on kind, either starts view-model work for one message or
 * pushes a message list into one of the fragment's two adapters. For kind 0, a null message does
 * nothing. Kind 1 and every other kind cast data to a list of MessageUI. Kind 1 fills adapter, and
 * every other kind fills adapter2.
 */
package app.chat.messages

import androidx.lifecycle.viewModelScope
import com.branelor.chat.ui.MessagesThreadDetailsFragment
import com.branelor.chat.ui.models.MessageUI
import kotlinx.coroutines.launch

// One class serves three fragment callbacks; kind selects which one.
class ThreadDetailsAdapterCallback(
    private val fragment: MessagesThreadDetailsFragment,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(data: Any?) {
        when (kind) {
            0 -> {
                (data as MessageUI?)?.let { messageUI ->
                    fragment.viewModel.apply {
                        // Each launch is a separate coroutine in viewModelScope, so save, send and
                        // observe run concurrently. Only their start order is fixed.
                        viewModelScope.launch { SaveMessageContinuation(messageUI) }
                    }
                    fragment.viewModel.apply {
                        viewModelScope.launch { SendMessageContinuation(messageUI) }
                    }
                    fragment.viewModel.apply {
                        // Here this is the launched coroutine's own scope, which the never-ending
                        // observation receives as its scope.
                        viewModelScope.launch { ObserveDetailsContinuation(this) }
                    }
                }
            }
            1 -> {
                updateAdapter(data as List<MessageUI>)
            }
            else -> {
                updateAdapter(data as List<MessageUI>)
            }
        }
    }

    private fun updateAdapter(data: List<MessageUI>) {
        when (kind) {
            1 -> fragment.adapter.updateList(data)
            else -> fragment.adapter2.updateList(data)
        }
    }
}
