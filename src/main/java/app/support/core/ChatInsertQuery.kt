package app.support.core

import app.chat.db.ChatDatabase
import app.reporter.ChatParticipantLink
import java.util.concurrent.Callable

/** A write of the messages list run inside a transaction; [kind] picks it. 2: store the member links. */
class ChatInsertQuery(
    private val kind: Int,
    private val database: ChatDatabase,
    private val items: List<*>,
) : Callable<Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun call() {
        when (kind) {
            2 -> database.insertLinkList(items as List<ChatParticipantLink>)
        }
    }
}
