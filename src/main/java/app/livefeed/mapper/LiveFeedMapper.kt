package app.livefeed.mapper

import feed.FeedItem
import livefeed.LiveFeedPostResponse

/** Maps a live-feed post to what the feed shows; missing texts are "" and images without a path are left out. */
class LiveFeedMapper {
    fun map(post: LiveFeedPostResponse) = FeedItem(
        id = post.id,
        body = post.body.orEmpty(),
        author = post.reporterStaffId.orEmpty(),
        createdAt = post.createdAt.orEmpty(),
        images = post.images.orEmpty().mapNotNull { it.imagePath },
    )
}
