package app.chat.messages

/**
 * Puts the members a message's read receipts name into the read-receipts screen: [ThreadListCollector]
 * index 0 those who have seen the message, any other index those who have not yet.
 */
typealias MessageResultCollector = ThreadListCollector
