package chat.ui.adapters

import androidx.lifecycle.b1_2
import attachments.Attachment

/**
 * An attachment list as far as a tap on a row reaches it: the shared click switch
 * (`ClickDispatcher` 4) puts a tapped attachment that has finished loading into
 * [attachmentClicks], which the list's owner observes to open it.
 */
class SubscribeSchoolsAdapter {
    val attachmentClicks = b1_2<Attachment>()
}
