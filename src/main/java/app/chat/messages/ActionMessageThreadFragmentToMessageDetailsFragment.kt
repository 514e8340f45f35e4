/*
 * Describes the navigation action from the message thread screen to message details, carrying a
 * required message and an optional thread. Each read of arguments builds a new Bundle. Each value
 * goes under the key the destination reads ("item", "thread"), stored as Parcelable when the model
 * type implements it and otherwise as Serializable.
 */
package app.chat.messages

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.arviola.R
import com.branelor.chat.ui.models.MessageUI
import com.branelor.chat.ui.models.ThreadUI
import java.io.Serializable

data class ActionMessageThreadFragmentToMessageDetailsFragment(
        val item: MessageUI,
        val thread: ThreadUI? = null
) : NavDirections {
    override val actionId: Int get() = R.id.action_message_thread_fragment_to_messageDetailsFragment
    
    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
        val result = Bundle()
        // The type checks run on every read of arguments. If MessageUI is neither Parcelable nor
        // Serializable, reading arguments throws, because the message is required.
        if (Parcelable::class.java.isAssignableFrom(MessageUI::class.java)) {
            result.putParcelable("item", this.item as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MessageUI::class.java)) {
            result.putSerializable("item", this.item as Serializable)
        } else {
            throw UnsupportedOperationException(MessageUI::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A null thread is still written under "thread". If ThreadUI supports neither interface,
        // the key is left out instead of throwing.
        if (Parcelable::class.java.isAssignableFrom(ThreadUI::class.java)) {
            result.putParcelable("thread", this.thread as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ThreadUI::class.java)) {
            result.putSerializable("thread", this.thread as Serializable?)
        }
        return result
    }
}
