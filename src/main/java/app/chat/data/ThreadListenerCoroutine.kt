/*
 * Opens or reuses a socket connection for one chat thread and routes its incoming updates by
 * channel number. On the first call for a thread it builds the init messages, wraps a
 * SocketConnection in a ThreadConnection and caches it in webSocketsByThreadId under the thread
 * id. It then consumes that connection's channel until the channel ends or the loop throws. Update
 * errors go to logSocketError, and each message body is parsed as MercuryResponseDTO and sent to
 * incoming-message, flagged-message or last-read handling by its chan value.
 */
package app.chat.data

import app.socket.SocketConnection
import app.socket.ThreadConnection
import com.branelor.chat.provider.repository.remote.models.BodyDTO
import com.branelor.chat.provider.repository.remote.models.MercuryResponseDTO
import com.branelor.chat.provider.repository.remote.models.MessageDTO
import com.branelor.chat.provider.repository.remote.models.SubscriptionInit
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

suspend fun ChatRepository.ThreadListenerCoroutine(
    scope: CoroutineScope,
    chatThreadId: String,
    classId: String,
    userId: String
) {
    val webSocketsByThreadId = webSocketsByThreadId
    // Any later call for the same thread takes the cached connection, so the init messages are
    // sent only when the entry is created.
    val webSocket = if (webSocketsByThreadId.containsKey(chatThreadId)) {
        webSocketsByThreadId[chatThreadId] ?: return
    } else {
        // Connection init message followed by the monitorIDs subscription for this thread
        val init = listOf(
            Gson().toJson(SubscriptionInit())
                .replace("\\\\n", "")
                .replace("\\\\u003d", "="),
            chatThreadMercuryId.run {
                "{\n" +
                        "    \"id\": \"$this\",\n" +
                        "    \"payload\": {\n" +
                        "        \"extensions\": {},\n" +
                        "        \"query\": \"subscription { monitorIDs( idPairs: [{id:\\\"$chatThreadId\\\", chan: 1},{id:\\\"$classId\\\", chan: 2},{id:\\\"$chatThreadId\\\", chan: 3},{id:\\\"$chatThreadId\\\", chan: 8},{id:\\\"$chatThreadId\\\", chan: 6}]) { id chan body dropped } }\",\n" +
                        "        \"variables\": {}\n" +
                        "    },\n" +
                        "    \"type\": \"start\"\n" +
                "}"
            }
        )
        // The connection is bound to the scope parameter, while the message handling at chan 1
        // runs in the repository's own scope.
        ThreadConnection(
            SocketConnection(
                scope, init, webSocketFactory.okHttpClient, webSocketFactory.url
            )
        ).also {
            webSocketsByThreadId[chatThreadId] = it
        }
    }
    try {
        // With no channel on the connection there is nothing to consume, so the call returns
        // without listening.
        val channel = webSocket.channel ?: return
        // consumeEach cancels the channel when the loop ends or throws.
        channel.consumeEach { socketUpdate ->
            socketUpdate.exception?.let {
                logSocketError(it)
            } ?: socketUpdate.message
                ?.body
                .also {
                    zs.c_2.a.a("Thread listener Incoming message: $it")
                }.let {
                    try {
                        // The raw body is parsed here, so a null anywhere down to chan falls to
                        // the empty else branch.
                        val response = gson.fromJson(
                            socketUpdate.message?.body,
                            MercuryResponseDTO::class.java
                        )
                        when (response?.dataDTO?.monitorIDs?.chan) {
                            1 -> {
                                response.dataDTO.monitorIDs.body?.let {
                                    if (it.isNotEmpty()) {
                                        // Launching keeps the loop from waiting on the handler
                                        // before the next update is read.
                                        this@ThreadListenerCoroutine.scope.launch {
                                            HandleIncomingMessage(this@ThreadListenerCoroutine, chatThreadId, it, userId)()
                                        }
                                    }
                                }
                            }
                            3, 8 -> {
                                // The body is JSON whose payload field holds a second JSON string,
                                // which is parsed into a MessageDTO and then mapped to the domain
                                // model.
                                val body = response.dataDTO.monitorIDs.body.let {
                                    gson.fromJson(it, BodyDTO::class.java)
                                }
                                val messageDTO = gson.fromJson(
                                    body.payload, MessageDTO::class.java
                                )
                                val message = mapper.toDomain(messageDTO)
                                setMessageFlagged(message)
                            }
                            2 -> {
                                handleLastReadReceived(response.dataDTO.monitorIDs.body)
                            }
                            6 -> {

                            }
                            else -> {

                            }
                        }
                    } catch (e: Exception) {
                        // This inner catch limits a parse failure to one update, so the loop keeps
                        // going.
                        zs.c_2.a.d(e.toString())
                        zs.c_2.a.a("Collecting: ${socketUpdate.message?.body}")
                    }
                }
        }
    } catch (e: Exception) {
        // Only errors that stop the whole listener reach this catch.
        logSocketError(e)
    }
}
