/*
 * Menu action that carries a message whose details are shown.
 */
package app.chat.messages

import com.branelor.chat.ui.models.MessageUI

class MessageDetailAction(val message: MessageUI) : MessageAction()
