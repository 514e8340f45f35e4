/*
 * Pairs a message id with draft content as one kind of MessageAction.
 */
package app.chat.messages

class MessageDraft(val messageId: String, val content: String) : MessageAction()
