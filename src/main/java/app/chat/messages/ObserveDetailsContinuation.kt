package app.chat.messages

import com.branelor.chat.ui.MessagesThreadDetailsViewModel
import kotlinx.coroutines.CoroutineScope
import app.flow.SuspendTransform

// Collects the shared flow for as long as the scope lives; it never completes.
suspend fun MessagesThreadDetailsViewModel.ObserveDetailsContinuation(scope: CoroutineScope): Nothing {
    // Each unread-count value goes to SuspendTransform together with this view model and the
    // scope.
    repository.unreadCountFlow.collect(SuspendTransform(8, this, scope))
}
