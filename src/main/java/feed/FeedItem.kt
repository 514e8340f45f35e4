package feed

/** A live-feed post as the feed shows it: its text, who posted it, and its image addresses. */
data class FeedItem(val id: Long, val body: String, val author: String, val createdAt: String, val images: List<String>)
