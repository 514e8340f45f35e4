package com.branelor.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The paging part of a section list's answer: which page this is, how many pages and items the
 * whole list has. Open, so a section's meta (dining's disclaimer) can add its own fields.
 */
@Keep
open class MetaResponse(
    @SerializedName("current_page") var currentPage: Int? = null,
    @SerializedName("total_pages") var totalPages: Int? = null,
    @SerializedName("total_count") var totalCount: Int? = null,
)

/** How many pages and items a paged list has, as the page mappers hand it on. */
data class PagingMeta(val totalPages: Int, val totalCount: Int) {
    companion object {
        /**
         * Reads [meta]; where the server sent none, the list is taken to be the one page that was
         * asked for ([page]) holding [itemCount] items.
         */
        @JvmStatic
        fun of(meta: MetaResponse?, itemCount: Int, page: Int): PagingMeta = PagingMeta(
            meta?.totalPages ?: page,
            meta?.totalCount ?: itemCount,
        )
    }
}
