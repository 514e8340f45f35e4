/*
 * Menu action that carries a message to be forwarded.
 */
package app.chat.messages

import com.branelor.chat.ui.models.MessageUI

class MessageForwardAction(val message: MessageUI) : MessageAction()
