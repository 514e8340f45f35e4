package flags

/**
 * Where the school's review of a reported message stands, under the names the server sends in a
 * flag's `status`. A status the app doesn't know reads as [MESSAGE_FLAG_STATUS_UNSPECIFIED].
 */
enum class MessageFlagStatus {
    MESSAGE_FLAG_STATUS_UNSPECIFIED,
    MESSAGE_FLAG_STATUS_OPEN,
}

/**
 * How the school's review of a reported message ended, under the names the server sends in a flag's
 * `resolution_type`. A type the app doesn't know reads as [RESOLUTION_TYPE_UNSPECIFIED].
 */
enum class MessageFlagResolutionType {
    RESOLUTION_TYPE_UNSPECIFIED,
}
