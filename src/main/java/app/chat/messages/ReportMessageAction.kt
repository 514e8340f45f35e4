/*
 * Navigation directions to the report screen carrying a message and its optional thread, packed
 * into a Bundle under "item" and "thread". The Bundle is rebuilt on each read, and both values
 * take part in equality and hashing.
 */
package app.chat.messages

import android.os.Bundle
import android.os.Parcelable
import com.branelor.arviola.R
import com.branelor.chat.ui.models.MessageUI
import com.branelor.chat.ui.models.ThreadUI
import androidx.navigation.NavDirections
import java.io.Serializable

class ReportMessageAction(val item: MessageUI, val thread: ThreadUI?) : NavDirections {
    override val actionId get() = R.id.action_messages_thread_fragment_to_reportMessageFragment

    override val arguments get() = Bundle().apply {
        // The checks use the declared classes, not the runtime instances; a MessageUI that is
        // neither Parcelable nor Serializable makes every read of arguments throw
        // UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(MessageUI::class.java)) {
            putParcelable("item", this@ReportMessageAction.item as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MessageUI::class.java)) {
            putSerializable("item", this@ReportMessageAction.item as Serializable)
        } else {
            throw UnsupportedOperationException(MessageUI::class.java.name +
                    " must implement Parcelable or Serializable or must be an" +
                    " Enum.")
        }
        // A null thread is stored as a null value under "thread"; unlike the item, a ThreadUI of
        // neither kind is left out of the Bundle without an error.
        if (Parcelable::class.java.isAssignableFrom(ThreadUI::class.java)) {
            putParcelable("thread", this@ReportMessageAction.thread as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ThreadUI::class.java)) {
            putSerializable("thread", this@ReportMessageAction.thread as Serializable?)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReportMessageAction) return false

        if (item != other.item) return false
        if (thread != other.thread) return false

        return true
    }

    override fun hashCode(): Int {
        var result = item.hashCode()
        // Combines both hashes with the factor 31, a null thread counting as 0, matching equals,
        // which compares both fields.
        result = 31 * result + (thread?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ActionMessagesThreadFragmentToReportMessageFragment(item=$item, thread=$thread)"
    }
}
