package app.chat.events

import analytics.SentMessageParams

/** The chat's analytics events, each with the name and properties it is logged under. */
sealed class AnalyticsEvent {
    abstract val name: String
    abstract val properties: Map<String, Any?>

    /** A message sent in a class chat thread ("SendChatMessage"). */
    data class SendMessage(
        val classId: String,
        val threadId: String,
        val messageType: String,
        val productSection: String = SentMessageParams.PRODUCT_SECTION,
    ) : AnalyticsEvent() {
        override val name: String get() = "SendChatMessage"
        override val properties: Map<String, Any?>
            get() = mapOf(
                "ClassId" to classId,
                "ProductSection" to productSection,
                "ThreadId" to threadId,
                "MessageType" to messageType,
            )
    }
}
