package messages

/**
 * The kind of a frame received on the chat socket: a data update, the server asking for the
 * subscription commands, a keep-alive poll, or a plain message.
 */
enum class MessageType {
    UPDATE,
    COMMANDS,
    POLL,
    MESSAGE,
}
