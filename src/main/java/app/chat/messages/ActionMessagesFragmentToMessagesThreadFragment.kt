/*
 * Describes the navigation action from the messages list to a thread screen with one required
 * thread. Its arguments getter puts that thread under the "thread" key, using Parcelable or
 * Serializable depending on which one ThreadUI implements.
 */
package app.chat.messages

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.arviola.R
import com.branelor.chat.ui.models.ThreadUI
import java.io.Serializable

data class ActionMessagesFragmentToMessagesThreadFragment(
        val thread: ThreadUI
) : NavDirections {
    /**
     * This is a stored property, set once at construction, while the other actions compute
     * actionId in a getter.
     */
    override val actionId: Int = R.id.action_messagesFragment_to_messagesThreadFragment
    
    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
        val result = Bundle()
        // A ThreadUI supporting neither interface makes every read of arguments throw.
        if (Parcelable::class.java.isAssignableFrom(ThreadUI::class.java)) {
            result.putParcelable("thread", this.thread as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ThreadUI::class.java)) {
            result.putSerializable("thread", this.thread as Serializable)
        } else {
            throw UnsupportedOperationException(ThreadUI::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }
}
