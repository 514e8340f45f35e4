/*
 * Describes the navigation action from the report screen back to the thread screen. It carries an
 * optional thread and a flag saying whether the report succeeded.
 */
package app.chat.messages

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.arviola.R
import com.branelor.chat.ui.models.ThreadUI
import java.io.Serializable

data class ActionReportMessageFragmentToMessagesThreadFragment(
        val thread: ThreadUI?,
        val reportSuccess: Boolean = true
) : NavDirections {
    override val actionId: Int get() = R.id.action_report_message_fragment_to_messagesThreadFragment
    
    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ThreadUI::class.java)) {
            // A null thread is accepted, and no exception is thrown if ThreadUI supports neither
            // interface.
            result.putParcelable("thread", this.thread as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ThreadUI::class.java)) {
            result.putSerializable("thread", this.thread as Serializable?)
        }
        // The flag is always written and defaults to true here. MessagesThreadFragmentArgs falls
        // back to false only when the key is absent.
        result.putBoolean("report_success", this.reportSuccess)
        return result
    }
}
