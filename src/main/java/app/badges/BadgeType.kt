package app.badges

/**
 * The feature of a class a badge counts unread items of; [key] is the server's name for it. The
 * rooms menu maps a badge onto its feature by this declaration order.
 */
enum class BadgeType(val key: String) {
    STREAM("stream"),
    CLASSWORK("classwork"),
    MATERIALS("materials"),
    MESSAGES("messages"),
    BEHAVIOR("behavior");

    companion object {
        fun of(key: String): BadgeType? = values().firstOrNull { it.key == key }
    }
}
