package com.branelor.media.news.ui.model

import android.os.Parcelable
import androidx.annotation.Keep

import app.common.model.BaseModel
import kotlinx.parcelize.Parcelize

/** Parcelable, as the news details screen gets its article in its arguments. */
@Keep
@Parcelize
class NewsUI(var id: Long = 0L,
             var title: String? = "",
             var content: String? = "",
             var content_text: String = "",
             var time_ago: String = "",
             var author: String = "",
             var author_avatar: String = "",
             var cover_image: String = "",
             var link: String = "",
             var gallery_images: List<String> = emptyList()
) : BaseModel(id), Parcelable {
    /**
     * The article of a home page feed row: its body is the content, its publishing time the age
     * shown, its image the cover, its address (else its share address) the link, its attachments
     * the gallery. The section and the image's alternative text have no place here.
     */
    constructor(
        id: Long, sectionId: Long, title: String?, body: String?, publishedAt: String?, imageAltText: String?,
        imageUrl: String?, url: String?, shareUrl: String?, attachments: List<String>
    ) : this(
        id = id, title = title, content = body, time_ago = publishedAt.orEmpty(), cover_image = imageUrl.orEmpty(),
        link = url ?: shareUrl.orEmpty(), gallery_images = attachments
    )
}
