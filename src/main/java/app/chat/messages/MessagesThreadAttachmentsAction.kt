/*
 * Navigation directions from the message thread screen to its attachments screen, carrying the
 * thread id in the arguments Bundle under the key "threadId".
 */
package app.chat.messages

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.arviola.R

class MessagesThreadAttachmentsAction(
    val threadId: String,
) : NavDirections {
    override val actionId: Int get() =
        R.id.action_message_thread_fragment_to_messagesThreadAttachmentsFragment

    /**
     * A new Bundle is built on each read, so a caller changing one copy does not affect later
     * reads.
     */
    override val arguments: Bundle get() = Bundle().apply {
        putString("threadId", this@MessagesThreadAttachmentsAction.threadId)
    }

    override fun toString(): String {
        return "ActionMessageThreadFragmentToMessagesThreadAttachmentsFragment(threadId=$threadId)"
    }

    /**
     * Directions are equal exactly when their thread ids match, consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessagesThreadAttachmentsAction) return false

        if (threadId != other.threadId) return false

        return true
    }

    override fun hashCode(): Int {
        return threadId.hashCode()
    }
}
