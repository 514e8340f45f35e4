/*
 * Drops every participant whose id equals roomInfo.currentUserId from the thread, then emits the
 * modified copy through selectedThread.
 */
package app.chat.messages

import com.branelor.chat.ui.MessagesThreadViewModel
import com.branelor.chat.ui.models.ThreadUI

suspend fun MessagesThreadViewModel.ExcludeSelfContinuation(thread: ThreadUI) {
    val filteredParticipants = thread.participants.filter {
        it.id != roomInfo.currentUserId
    }
    val updatedThread = thread.copy(participants = filteredParticipants)
    selectedThread.emit(updatedThread)
}
