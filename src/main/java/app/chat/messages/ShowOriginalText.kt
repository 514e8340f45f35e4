package app.chat.messages

import com.branelor.chat.ui.models.MessageUI
import com.branelor.app.common.base.BaseDetails

/**
 * A BaseDetails value carrying the message whose original text is to be shown.
 */
data class ShowOriginalText(val message: MessageUI) : BaseDetails()
