package app.flow

import androidx.paging.PagedList

/** Paging's LivePagedListBuilder, under the name the news and notifications lists use. */
@Suppress("DEPRECATION")
typealias LivePagedListBuilder<K, V> = androidx.paging.LivePagedListBuilder<K, V>

/** Paging's PagedList.Config in the order the lists pass it: placeholders, page size, prefetch, first load. */
@Suppress("DEPRECATION", "FunctionName")
fun PagedListConfig(enablePlaceholders: Boolean, pageSize: Int, prefetchDistance: Int, initialLoadSizeHint: Int): PagedList.Config =
    o4_2(enablePlaceholders, pageSize, prefetchDistance, initialLoadSizeHint)
