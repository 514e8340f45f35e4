package com.branelor.rooms.streams.provider.domain

/** A stream post in another language: its [title] and [content] translated. */
data class TranslatedPost(val title: String, val content: String, val language: String)

/** The classwork tabs' filters, as the server names them: to do, and turned in. */
enum class StreamFilter(val code: String) {
    FILTER_CREATED("created"),
    FILTER_SUBMITTED("submitted"),
}
