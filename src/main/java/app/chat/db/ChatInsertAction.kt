package app.chat.db

import app.chat.entities.ChatEntity
import app.reporter.ParticipantEntity
import java.util.concurrent.Callable

/**
 * A write of the messages list run inside a transaction; [kind] picks it. 0: store the threads
 * ([first]) and their members ([second]).
 */
class ChatInsertAction(
    private val kind: Int,
    private val database: ChatDatabase,
    private val first: List<*>,
    private val second: List<*>,
) : Callable<Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun call() {
        when (kind) {
            0 -> {
                database.insertChats(first as List<ChatEntity>)
                database.insertParticipants(second as List<ParticipantEntity>)
            }
        }
    }
}
