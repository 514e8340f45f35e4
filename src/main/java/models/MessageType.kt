package models

/**
 * The kind of a chat message. Its name is what is stored, parcelled and sent to the server, so
 * the constant names are part of the wire format.
 */
enum class MessageType {
    MESSAGE_TYPE_DEFAULT,
    MESSAGE_TYPE_BROADCAST,
    MESSAGE_TYPE_SEPARATOR,
}
