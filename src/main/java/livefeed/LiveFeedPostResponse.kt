package livefeed

import androidx.annotation.Keep
import com.branelor.app.live_feed.provider.repository.remote.models.LiveFeedImageResponse
import com.google.gson.annotations.SerializedName

/** A post of the live feed, as the server sends it. */
@Keep
data class LiveFeedPostResponse(
    @SerializedName("id") val id: Long = 0L,
    @SerializedName("school_id") val schoolId: String? = null,
    @SerializedName("feed_id") val feedId: String? = null,
    @SerializedName("visibility") val visibility: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("content_type") val contentType: String? = null,
    @SerializedName("content_url") val contentUrl: String? = null,
    @SerializedName("text") val body: String? = null,
    @SerializedName("feed_title") val feedTitle: String? = null,
    @SerializedName("post_url") val postUrl: String? = null,
    @SerializedName("site_id") val siteId: String? = null,
    @SerializedName("images") val images: ArrayList<LiveFeedImageResponse>? = null,
    @SerializedName("attachments") val attachments: ArrayList<String>? = null,
    @SerializedName("author") val reporterStaffId: String? = null,
)

/** One page of live-feed posts and its paging meta. */
@Keep
data class LiveFeedPageResponse(
    @SerializedName("posts") val posts: List<LiveFeedPostResponse>? = null,
    @SerializedName("meta") val meta: com.branelor.api.models.MetaResponse? = null,
)
