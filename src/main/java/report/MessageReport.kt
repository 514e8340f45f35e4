package report

/**
 * A report of a message as the report screen fills it in: the message and its thread, the reason
 * picked from the list (its server name) and the optional comment.
 */
data class MessageReport(
    var messageId: String = "",
    var reason: String = "",
    var comment: String = "",
    var chatThreadId: String = "",
) {
    /** The reason, under the name the report button reads it by. */
    val reasonType: String get() = reason
}
