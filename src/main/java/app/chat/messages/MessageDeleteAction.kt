/*
 * Menu action that carries a message to be deleted.
 */
package app.chat.messages

import com.branelor.chat.ui.models.MessageUI

class MessageDeleteAction(val message: MessageUI) : MessageAction()
