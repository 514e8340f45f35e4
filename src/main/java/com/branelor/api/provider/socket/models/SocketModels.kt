package com.branelor.api.provider.socket.models

import com.google.gson.JsonParser
import messages.MessageType

/** Where the chat socket's connection stands. */
enum class State {
    CONNECTING,
    OPEN,
    CLOSING,
    CLOSED,
}

/**
 * A frame received on the chat socket (GraphQL over WebSocket): [type] says what it is and [body]
 * is its payload as JSON text.
 */
data class Message(val type: MessageType?, val body: String?) {
    companion object {
        /**
         * Reads a frame: `data` is a subscription update, `connection_ack` asks for the
         * subscription commands, `start_ack` starts the keep-alive watch, and `ka` is a keep-alive
         * (its payload changes each time). Anything else, or text that isn't a JSON object, gives
         * null or a null type.
         */
        fun parse(text: String): Message? = try {
            val frame = JsonParser.parseString(text).asJsonObject
            val type = when (frame.get("type")?.asString) {
                "data" -> MessageType.UPDATE
                "connection_ack" -> MessageType.COMMANDS
                "start_ack" -> MessageType.POLL
                "ka" -> MessageType.MESSAGE
                else -> null
            }
            Message(type, frame.get("payload")?.toString())
        } catch (e: Exception) {
            null
        }
    }
}

/** What the socket hands its listener: an update [message], or the [error] that ended the connection. */
data class SocketUpdate(val message: Message? = null, val error: Throwable? = null) {
    /** The error, under the name the listener reads it by. */
    val exception: Throwable? get() = error
}
