package app.livefeed.data

import app.data.PageData
import app.livefeed.mapper.LiveFeedMapper
import app.paging.PageResult
import com.branelor.api.models.PagingMeta
import feed.FeedItem

/** The live feed's posts, a page at a time, through [api], mapped by [mapper]. */
class Repository(private val api: LiveFeedApi, private val mapper: LiveFeedMapper) {
    suspend fun getPage(page: Int, pageSize: Int): PageResult<FeedItem> {
        val response = api.getPosts(page, pageSize)
        val posts = response.posts.orEmpty().map(mapper::map)
        return PageResult(posts, PagingMeta.of(response.meta, posts.size, page).totalPages)
    }

    /**
     * The [limit] posts from [offset] (a multiple of [limit], as the feed asks for them), with the
     * feed's length: the server's count, else up to the last post read.
     */
    suspend fun getBlock(offset: Int, limit: Int): PageData {
        val response = api.getPosts(offset / limit + 1, limit)
        val posts = response.posts.orEmpty().map(mapper::map)
        return PageData(posts, response.meta?.totalCount ?: (offset + posts.size), offset)
    }
}
