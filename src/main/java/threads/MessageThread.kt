package threads

/** A row of the messages list, under the name the list's diff callback (kind 16) uses. */
typealias MessageThread = com.branelor.chat.models.MessageThread
