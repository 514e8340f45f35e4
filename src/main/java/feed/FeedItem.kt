package feed

/** A live-feed post as the feed shows it: its text, who posted it, and its image addresses. */
data class FeedItem(val id: Long, val body: String, val author: String, val createdAt: String, val images: List<String>)

/** The post's row heading (the image slider's binding reads these): who posted it. */
val FeedItem.title: String get() = author

/** Under the heading: when it was posted. */
val FeedItem.subtitle: String get() = createdAt

/** The poster's picture: the feed serves none, so the row shows the poster's initials. */
val FeedItem.imageUrl: String? get() = null
