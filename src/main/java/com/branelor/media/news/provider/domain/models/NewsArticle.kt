package com.branelor.media.news.provider.domain.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A news article of the news section, as the server sends it. */
@Keep
data class NewsArticle(
    @SerializedName("id") val id: Long = 0L,
    @SerializedName("title") val title: String? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("content_text") val content_text: String? = null,
    @SerializedName("time_ago") val time_ago: String? = null,
    @SerializedName("author") val author: String? = null,
    @SerializedName("author_avatar") val author_avatar: String? = null,
    @SerializedName("cover_image") val cover_image: String? = null,
    @SerializedName("link") val link: String? = null,
    @SerializedName("gallery_images") val gallery_images: List<String>? = null,
)
