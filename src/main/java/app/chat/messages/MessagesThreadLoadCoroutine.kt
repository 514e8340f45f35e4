/*
 * Feeds paged messages into the thread adapter; submitData suspends, so call this from a
 * coroutine.
 */
package app.chat.messages

import androidx.paging.PagingData
import com.branelor.chat.ui.MessagesThreadFragment
import com.branelor.chat.ui.models.MessageUI

internal suspend fun MessagesThreadFragment.loadMessage(item: PagingData<MessageUI>) {
    messagesThreadAdapter.submitData(item)
}
