package threads

/** A thread as the server details it (ChatRepository.fetchThreadDetails): the chat thread. */
typealias ThreadDetails = app.chat.data.models.ChatThread
