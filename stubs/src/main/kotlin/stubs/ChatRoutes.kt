/*
 * Part of the stand-in backend (see StubServer.kt): stands in for the chat server of the class side, its
 * HTTP API (threads, messages, sending, translating, flags, read marks) and its real-time WebSocket, which
 * carries a GraphQL subscription (`monitorIDs`) whose updates come on numbered channels: 1 a new message,
 * 2 a read mark (keyed by the class id), 3 a flag, 8 a flag removed. Threads and messages live in memory.
 * A participant's `id` and `user_id` are both the user's id, as `v1/users/me` gives them.
 */
package stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.Instant
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse

class ChatRoutes(val school: DemoSchool) : Routes {
    class Thread(val id: String, val classId: String, var title: String, val memberIds: List<Long>, val createdAt: String)

    class Message(
        val id: String,
        val deliveryId: String,
        val threadId: String,
        val createdAt: String,
        val createdBy: Long,
        val content: String,
        val attachmentIds: List<String>,
        val association: JsonObject?,
    ) {
        /** The open flag on the message. Null when not flagged. */
        var flag: Flag? = null
    }

    /** A report of a message: its id, reporter, reason, the reporter's comment, the thread it names, and when the message was hidden for it. */
    data class Flag(val id: String, val reporter: Long, val reason: String, val comment: String, val chatThreadId: String, val at: String)

    /** A subscribed socket: the (id, channel) pairs it follows, and whether it has gone silent. */
    private class Subscriber(val socket: WebSocket, val operationId: String, val pairs: List<Pair<String, Int>>) {
        var dropped = false
        var keepAlives = 0
    }

    private val threads = mutableListOf<Thread>()
    private val messages = mutableListOf<Message>()
    private val readAt = mutableMapOf<Pair<String, Long>, Long>()
    private val subscribers = mutableListOf<Subscriber>()
    private var nextId = 1
    private val ticker = Executors.newSingleThreadScheduledExecutor { java.lang.Thread(it, "chat-keepalive").apply { isDaemon = true } }

    init {
        // A guardian's thread with the class teacher, long enough for two pages.
        val thread = Thread("t1", "100", "", listOf(10, 12), "2024-09-02T08:00:00Z")
        threads += thread
        for (i in 1..25) {
            val at = Instant.parse("2024-09-02T08:00:00Z").plusSeconds(60L * i).toString()
            messages += Message("m${nextId++}", "seed-$i", thread.id, at, if (i % 2 == 0) 10 else 12, "Message $i", emptyList(), null)
        }
        ticker.scheduleAtFixedRate({ keepAlive() }, 1, 1, TimeUnit.SECONDS)
    }

    override fun register(router: Router) {
        router.get("v1/chat_threads") { call ->
            val me = school.userOf(call) ?: return@get error(401, "Not signed in")
            val mine = synchronized(this) { threads.filter { me.id in it.memberIds } }
            val size = call.query("page_size")?.toIntOrNull()?.takeIf { it > 0 } ?: 20
            val start = call.query("page_token")?.toIntOrNull() ?: 0
            val page = mine.drop(start).take(size)
            json(JsonObject().apply {
                add("chat_threads", JsonArray().apply { page.forEach { add(threadJson(call, it, me.id)) } })
                addProperty("next_page_token", if (start + size < mine.size) "${start + size}" else "")
                addProperty("previous_page_token", if (start > 0) "${maxOf(0, start - size)}" else "")
                add("page_info", JsonObject().apply {
                    addProperty("total_items", mine.size)
                    addProperty("total_pages", (mine.size + size - 1) / size)
                })
            })
        }

        router.post("v1/chat_threads/find") { call ->
            val me = school.userOf(call) ?: return@post error(401, "Not signed in")
            val body = call.json()
            val classId = body.get("class_id")?.asString.orEmpty()
            val wanted = body.getAsJsonArray("participant_ids").map { it.asString.toLong() }.toSet() + me.id
            val found = synchronized(this) { threads.firstOrNull { it.classId == classId && it.memberIds.toSet() == wanted } }
            if (found == null) error(404, "No such thread") else json(threadJson(call, found, me.id))
        }

        router.post("v1/chat_threads") { call ->
            val me = school.userOf(call) ?: return@post error(401, "Not signed in")
            val body = call.json()
            val members = (listOf(me.id) + body.getAsJsonArray("member_ids").map { it.asString.toLong() }).distinct()
            if (members.any { school.user(it) == null }) return@post error(422, "Unknown member")
            // The app sends the class's id as the title (the thread is then named by its members); a `class_id` leaves the title the thread's own.
            val classId = body.get("class_id")?.asString
            val title = body.get("title")?.asString.orEmpty()
            val thread = synchronized(this) {
                Thread("t${nextId++}", classId ?: title, if (classId != null) title else "", members, Instant.now().toString())
                    .also { threads += it }
            }
            json(threadJson(call, thread, me.id), 201)
        }

        router.post("v1/chat_threads/read") { call ->
            val me = school.userOf(call) ?: return@post error(401, "Not signed in")
            val thread = memberThread(call.json().get("chat_thread_id")?.asString, me) ?: return@post error(404, "No such thread")
            markRead(thread, me.id)
            json(JsonObject())
        }

        // A class id in place of a thread id gives the class as a thread of everyone the user can write to there.
        router.get("v1/chat_threads/{chat_thread_id}") { call ->
            val me = school.userOf(call) ?: return@get error(401, "Not signed in")
            val thread = memberThread(call.path["chat_thread_id"], me) ?: classMembers(call.path["chat_thread_id"], me)
                ?: return@get error(404, "No such thread")
            json(threadJson(call, thread, me.id))
        }

        router.get("v1/chat_threads/{chat_thread_id}/messages") { call ->
            val me = school.userOf(call) ?: return@get error(401, "Not signed in")
            val thread = memberThread(call.path["chat_thread_id"], me) ?: return@get error(404, "No such thread")
            val attachmentsOnly = call.query("messages_filter") == "MESSAGES_FILTER_ATTACHMENTS"
            val cursor = call.query("cursor")?.takeIf { it.isNotEmpty() }
            val all = synchronized(this) {
                messages.filter { it.threadId == thread.id && (!attachmentsOnly || it.attachmentIds.isNotEmpty()) }
                    .sortedByDescending { it.createdAt }
            }
            val from = cursor?.let { c -> all.indexOfFirst { it.id == c } + 1 } ?: 0
            val page = all.drop(from).take(PAGE)
            if (call.query("last_message_read_at") == "UPDATE_LAST_MESSAGE_READ_AT") markRead(thread, me.id)
            json(JsonObject().apply {
                add("messages", JsonArray().apply { page.forEach { add(messageJson(call, it)) } })
                add("participants", participantsJson(call, thread))
                addProperty("next_cursor", if (from + PAGE < all.size) page.last().id else "")
            })
        }

        router.post("v1/chat_threads/{chat_thread_id}/messages") { call ->
            val me = school.userOf(call) ?: return@post error(401, "Not signed in")
            val thread = memberThread(call.path["chat_thread_id"], me) ?: return@post error(404, "No such thread")
            val body = call.json()
            val content = body.get("content")?.asString.orEmpty()
            if (content.isBlank() && (body.getAsJsonArray("attachment_ids")?.size() ?: 0) == 0) {
                return@post error(422, "A message needs text or an attachment")
            }
            val message = synchronized(this) {
                val deliveryId = body.get("delivery_id")?.asString?.takeIf { it.isNotEmpty() } ?: "server-${nextId}"
                Message(
                    "m${nextId++}", deliveryId, thread.id, Instant.now().toString(), me.id, content,
                    body.getAsJsonArray("attachment_ids")?.map { it.asString }.orEmpty(),
                    body.getAsJsonObject("association"),
                ).also { messages += it }
            }
            push(thread.id, 1, messageJson(call, message))
            if (body.get("last_message_read_at")?.asString == "UPDATE_LAST_MESSAGE_READ_AT") markRead(thread, me.id)
            json(messageJson(call, message), 201)
        }

        router.post("v1/chat_threads/{chat_thread_id}/translate") { call ->
            val me = school.userOf(call) ?: return@post error(401, "Not signed in")
            val thread = memberThread(call.path["chat_thread_id"], me) ?: return@post error(404, "No such thread")
            val message = find(call.json().get("message_id")?.asString)?.takeIf { it.threadId == thread.id }
                ?: return@post error(404, "No such message")
            json(mapOf("message_id" to message.id, "content" to translate(message.content, "es"), "language" to "es"))
        }

        router.get("v1/messages/{message_id}/translation") { call ->
            val me = school.userOf(call) ?: return@get error(401, "Not signed in")
            val message = find(call.path["message_id"])?.takeIf { memberThread(it.threadId, me) != null }
                ?: return@get error(404, "No such message")
            json(translate(message.content, call.query("language") ?: "en"))
        }

        router.post("v1/messages/{message_id}/flags") { call ->
            val me = school.userOf(call) ?: return@post error(401, "Not signed in")
            val message = find(call.path["message_id"])?.takeIf { memberThread(it.threadId, me) != null }
                ?: return@post error(404, "No such message")
            if (message.createdBy == me.id) return@post error(422, "You can't report your own message")
            val body = call.json()
            val reason = body.get("reason")?.asString.orEmpty()
            val comment = body.get("comment")?.asString.orEmpty()
            synchronized(this) { message.flag = Flag("f${nextId++}", me.id, reason, comment, body.get("chat_thread_id")?.asString.orEmpty(), Instant.now().toString()) }
            push(message.threadId, 3, messageJson(call, message))
            json(messageJson(call, message), 201)
        }

        router.delete("v1/message_flags/{message_flag_id}") { call ->
            val me = school.userOf(call) ?: return@delete error(401, "Not signed in")
            val message = synchronized(this) { messages.firstOrNull { it.flag?.id == call.path["message_flag_id"] } }
                ?: return@delete error(404, "No such flag")
            if (message.flag?.reporter != me.id) return@delete error(403, "Only the reporter can remove a flag")
            synchronized(this) { message.flag = null }
            push(message.threadId, 8, messageJson(call, message))
            json(messageJson(call, message))
        }

        // The real-time socket: GraphQL over WebSocket, signed in with the `token` parameter.
        router.get("query") { call ->
            if (school.userOf(call) == null) return@get error(401, "Not signed in")
            MockResponse().withWebSocketUpgrade(SocketListener())
        }
    }

    /** Makes every open socket go silent (no keep-alives, no updates) without closing it, as a dead connection does. */
    fun dropConnections() = synchronized(this) { subscribers.forEach { it.dropped = true } }

    private inner class SocketListener : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            val frame = JsonParser.parseString(text).asJsonObject
            when (frame.get("type")?.asString) {
                "connection_init" -> webSocket.send("""{"type":"connection_ack"}""")
                "start" -> {
                    val id = frame.get("id")?.asString.orEmpty()
                    val query = frame.getAsJsonObject("payload")?.get("query")?.asString.orEmpty()
                    val pairs = Regex("""\{id:"([^"]+)", chan: (\d+)\}""").findAll(query)
                        .map { it.groupValues[1] to it.groupValues[2].toInt() }.toList()
                    synchronized(this@ChatRoutes) { subscribers += Subscriber(webSocket, id, pairs) }
                    webSocket.send("""{"type":"start_ack","id":"$id"}""")
                }
                "stop" -> synchronized(this@ChatRoutes) {
                    subscribers.removeAll { it.socket == webSocket && it.operationId == frame.get("id")?.asString }
                }
            }
        }

        override fun onOpen(webSocket: WebSocket, response: Response) = Unit

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            synchronized(this@ChatRoutes) { subscribers.removeAll { it.socket == webSocket } }
            webSocket.close(1000, null)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            synchronized(this@ChatRoutes) { subscribers.removeAll { it.socket == webSocket } }
        }
    }

    private fun keepAlive() = synchronized(this) {
        subscribers.filter { !it.dropped }.forEach { it.socket.send("""{"type":"ka","payload":{"n":${++it.keepAlives}}}""") }
    }

    /** Sends [payload] on channel [chan] to every live subscriber of ([id], [chan]). */
    private fun push(id: String, chan: Int, payload: JsonObject) {
        val body = JsonObject().apply { addProperty("payload", payload.toString()) }.toString()
        synchronized(this) {
            subscribers.filter { !it.dropped && (id to chan) in it.pairs }.forEach { sub ->
                val monitor = JsonObject().apply {
                    addProperty("id", id)
                    addProperty("chan", chan)
                    addProperty("body", body)
                    addProperty("dropped", false)
                }
                val frame = JsonObject().apply {
                    addProperty("type", "data")
                    addProperty("id", sub.operationId)
                    add("payload", JsonObject().apply { add("data", JsonObject().apply { add("monitorIDs", monitor) }) })
                }
                sub.socket.send(frame.toString())
            }
        }
    }

    private fun markRead(thread: Thread, userId: Long) {
        val now = System.currentTimeMillis()
        synchronized(this) { readAt[thread.id to userId] = now }
        push(thread.classId, 2, JsonObject().apply {
            addProperty("chat_thread_id", thread.id)
            addProperty("user_id", userId.toString())
            addProperty("last_message_read_at", now.toString())
        })
    }

    private fun memberThread(id: String?, me: DemoUser): Thread? =
        synchronized(this) { threads.firstOrNull { it.id == id && me.id in it.memberIds } }

    /** Class [id] of the user's organization as a thread of its staff, students and their guardians; null when [me] is none of them. */
    private fun classMembers(id: String?, me: DemoUser): Thread? {
        val students = school.classes.firstOrNull { it.id.toString() == id }?.studentIds ?: return null
        val members = school.users.filter { u ->
            u.organizationId == me.organizationId && (u.role == "staff" || u.id in students || u.wardIds.any { it in students })
        }.map { it.id }
        return if (me.id in members) Thread(id!!, id, "", members, "") else null
    }

    /** The open report of message [messageId], if any. */
    fun flagOf(messageId: String): Flag? = find(messageId)?.flag

    private fun find(messageId: String?): Message? = synchronized(this) { messages.firstOrNull { it.id == messageId } }

    /** The stand-in's translation: the text with its words in reverse order, marked with the language; into English, the demo's texts' own language, the text itself. */
    private fun translate(content: String, language: String) = if (language == "en") content else "[$language] " + content.split(" ").reversed().joinToString(" ")

    private fun participantJson(call: Call, userId: Long, threadId: String?): JsonObject {
        val user = school.user(userId)
        return JsonObject().apply {
            addProperty("id", userId.toString())
            addProperty("user_id", userId.toString())
            addProperty("first_name", user?.firstName)
            addProperty("last_name", user?.lastName)
            addProperty("avatar_url", call.pictureOf(user))
            addProperty("email", user?.email)
            addProperty("participant_type", "PARTICIPANT_TYPE_" + user?.role?.uppercase())
            threadId?.let { addProperty("last_message_read_at", (readAt[it to userId] ?: 0L).toString()) }
        }
    }

    private fun participantsJson(call: Call, thread: Thread) = JsonArray().apply { thread.memberIds.forEach { add(participantJson(call, it, thread.id)) } }

    /** A message as the app reads it; a flagged one comes hidden (no text) with its flag. */
    private fun messageJson(call: Call, m: Message): JsonObject = JsonObject().apply {
        addProperty("id", m.id)
        addProperty("chat_thread_id", m.threadId)
        addProperty("created_at", m.createdAt)
        add("created_by", participantJson(call, m.createdBy, null))
        m.association?.let { add("association", it) }
        // A deleted attachment is left out.
        add("attachments", JsonArray().apply {
            m.attachmentIds.forEach { id ->
                val (name, type, url) = school.attachmentFiles[id] ?: return@forEach
                add(JsonObject().apply {
                    addProperty("id", id)
                    addProperty("file_name", name)
                    addProperty("mime_type", type)
                    addProperty("url", url)
                })
            }
        })
        addProperty("content", if (m.flag == null) m.content else "")
        addProperty("delivery_id", m.deliveryId)
        addProperty("is_flagged", m.flag != null)
        m.flag?.let { flag ->
            add("flag_details", JsonObject().apply {
                addProperty("message_flag_id", flag.id)
                addProperty("status", "MESSAGE_FLAG_STATUS_OPEN")
                addProperty("resolved_at", flag.at)
                add("reported_by", participantJson(call, flag.reporter, null))
            })
        }
    }

    private fun threadJson(call: Call, t: Thread, me: Long): JsonObject = synchronized(this) {
        val mine = messages.filter { it.threadId == t.id }
        val last = mine.maxByOrNull { it.createdAt }
        val read = readAt[t.id to me] ?: 0L
        JsonObject().apply {
            addProperty("id", t.id)
            addProperty("class_id", t.classId)
            addProperty("class_name", school.classes.firstOrNull { it.id.toString() == t.classId }?.name)
            addProperty("title", t.title)
            addProperty("owner_id", t.memberIds.first().toString())
            addProperty("created_at", t.createdAt)
            addProperty("updated_at", last?.createdAt ?: t.createdAt)
            addProperty("attachment_count", mine.sumOf { it.attachmentIds.size }.toString())
            val unread = mine.count { it.createdBy != me && Instant.parse(it.createdAt).toEpochMilli() > read }
            addProperty("unread_messages", unread > 0)
            addProperty("unread_count", unread)
            addProperty("flagged_message_count", mine.count { it.flag != null })
            addProperty("thread_type", "THREAD_TYPE_DEFAULT")
            last?.let { add("last_message_sent", messageJson(call, it)) }
            add("participants", participantsJson(call, t))
        }
    }

    private companion object {
        const val PAGE = 20
    }
}
