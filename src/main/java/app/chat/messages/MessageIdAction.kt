/*
 * Action that carries only a message id, as a string.
 */
package app.chat.messages

class MessageIdAction(val messageId: String) : MessageAction()
