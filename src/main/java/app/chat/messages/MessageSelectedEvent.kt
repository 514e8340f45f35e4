/*
 * Wraps a MessageUI as a MessageAction; ThreadMessageCollectLambda emits it on the view model's
 * action flow.
 */
package app.chat.messages

import com.branelor.chat.ui.models.MessageUI

class MessageSelectedEvent(val message: MessageUI) : MessageAction()
