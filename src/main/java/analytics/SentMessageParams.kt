package analytics

/**
 * The properties of the chat section's analytics events ("ViewMessagesSection",
 * "ComposeChatThread"): the class, the product section, the thread type and the participant count.
 */
data class SentMessageParams(
    val classId: String,
    val numOfParticipants: String? = null,
    val productSection: String = PRODUCT_SECTION,
    val threadType: String = THREAD_TYPE_DEFAULT,
) {
    companion object {
        const val PRODUCT_SECTION = "Rooms"
        const val THREAD_TYPE_DEFAULT = "THREAD_TYPE_DEFAULT"
    }
}
