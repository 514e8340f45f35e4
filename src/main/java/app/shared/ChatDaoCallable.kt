package app.shared

import app.chat.db.ChatDatabase
import app.chat.entities.ChatEntity
import java.util.concurrent.Callable

/** A write of the messages list's DAO run by Room; [kind] picks it. 1: store [chat] again (its changed row replaces the old). */
class ChatDaoCallable(private val kind: Int, private val dao: ChatDatabase, private val chat: ChatEntity) : Callable<Unit> {
    override fun call() {
        when (kind) {
            1 -> dao.insertChat(chat)
        }
    }
}
