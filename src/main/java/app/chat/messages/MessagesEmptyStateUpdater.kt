/*
 * Shows or hides the message list's empty-state texts and progress indicator from the adapter's
 * refresh load state, and wraps the fragment so it can collect CombinedLoadStates.
 */
package app.chat.messages

import androidx.core.view.isVisible
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import extensions.isNullOrZero
import com.branelor.chat.ui.MessagesListFragment

internal fun MessagesListFragment.updateEmptyState(uiState: CombinedLoadStates) {
    uiState.refresh.let { state ->
        binding.tvNoMessages.isVisible =
            state is LoadState.NotLoading && adapter.itemCount.isNullOrZero()
        // Uses the same condition as the line above, so both texts show or hide together; an Error
        // refresh hides both.
        binding.tvCreateMessage.isVisible =
            state is LoadState.NotLoading && adapter.itemCount.isNullOrZero()
        // Only Loading shows the progress indicator; NotLoading and Error hide it.
        binding.wlpProgressList.isVisible = state is LoadState.Loading
    }
}

/** The list's load-state collector: hands each combined load state of the adapter to [updateEmptyState]. */
class MessagesEmptyStateUpdater(private val fragment: MessagesListFragment) : suspend (CombinedLoadStates) -> Unit {
    override suspend fun invoke(uiState: CombinedLoadStates) = fragment.updateEmptyState(uiState)
}
