package com.branelor.app.live_feed.provider.repository.remote.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** An image of a live-feed post. */
@Keep
data class LiveFeedImageResponse(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("url") val imagePath: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("width") val width: Int? = null,
    @SerializedName("height") val height: Int? = null,
)
