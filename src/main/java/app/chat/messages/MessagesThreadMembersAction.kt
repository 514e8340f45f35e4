/*
 * Navigation directions from the message thread screen to the thread members screen, passing the
 * thread id in a Bundle under "threadId".
 */
package app.chat.messages

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.arviola.R

class MessagesThreadMembersAction(
    val threadId: String,
) : NavDirections {
    override val actionId get() = R.id.action_messages_thread_fragment_to_messages_thread_members_fragment

    /**
     * Built fresh from the current threadId on every access rather than cached.
     */
    override val arguments get() = Bundle().apply {
        putString("threadId", this@MessagesThreadMembersAction.threadId)
    }

    override fun toString(): String {
        return "ActionMessagesThreadFragmentToMessagesThreadMembersFragment(threadId=$threadId)"
    }

    /**
     * Equality rests on threadId alone, the same value hashCode uses.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessagesThreadMembersAction) return false

        if (threadId != other.threadId) return false

        return true
    }

    override fun hashCode(): Int {
        return threadId.hashCode()
    }
}
