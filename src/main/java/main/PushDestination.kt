package main

/** Where a tapped push notification leads. */
sealed class PushDestination

/** A class's resource (material). */
data class ResourceDestination(val classId: String, val resourceId: String) : PushDestination()

/** A class's stream. */
data class ClassFeedDestination(val classId: String) : PushDestination()

/** A class's messages, at the push's thread when it names one. */
data class ClassMessagesDestination(val classId: String, val threadId: String? = null) : PushDestination()

/** The kinds of push content, each with the content types (the push's `content_type`) it takes. */
enum class ContentType(val types: List<String>) {
    RESOURCE(listOf("resource", "material", "document")),
    CLASS_FEED(listOf("post", "announcement", "classwork", "stream")),
    CLASS_MESSAGES(listOf("message", "chat_message", "chat_thread")),
}
