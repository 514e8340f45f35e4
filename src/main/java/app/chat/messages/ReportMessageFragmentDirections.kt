package app.chat.messages

import androidx.navigation.NavDirections
import com.branelor.chat.ui.models.ThreadUI

/** Where the report screen leads: back to the reported message's [thread]. */
object ReportMessageFragmentDirections {
    fun actionReportMessageFragmentToMessagesThreadFragment(thread: ThreadUI?): NavDirections =
        ActionReportMessageFragmentToMessagesThreadFragment(thread)
}
