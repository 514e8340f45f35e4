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
) : BaseModel(id), Parcelable
