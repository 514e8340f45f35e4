/*
 * Carries one MessageUI as a BaseDetails value, with data-class equality over it.
 */
package app.chat.messages

import com.branelor.chat.ui.models.MessageUI
import app.events.BaseDetails

data class MessageDetails(
    val message: MessageUI
) : BaseDetails()
