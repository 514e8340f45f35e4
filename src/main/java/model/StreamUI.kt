package model

/**
 * A stream post as the stream screen shows it. [subject] and [post] are replaced by their translation
 * when the post is translated ([translated] then flips), [language] is the language they are in now.
 */
data class StreamUI(
    val id: String,
    var subject: String,
    var post: String,
    val type: String,
    val authorName: String,
    val createdAt: String,
    val classworkId: String,
    var language: String,
    var translated: Boolean = false,
)

/** The stream screen's tabs, with the filter each asks the server for. */
enum class TabType(val filter: String?) {
    ALL_POSTS(null),
    ANNOUNCEMENTS("announcements"),
    CLASSWORK("classwork"),
}
