package app.news

import app.json.ColorParser
import app.news.data.NewsSource
import app.paging.PageKeyedSource
import app.paging.PageResult
import app.paging.PageSourceFactory
import com.branelor.media.news.ui.model.NewsUI

/**
 * The news list's page sources, 20 articles a page, through [source]; [mapper] (the news kind of
 * ColorParser) turns the server's articles into what the list shows.
 */
class NewsRepository(private val source: NewsSource, private val mapper: ColorParser) : PageSourceFactory<NewsUI>() {
    @Suppress("UNCHECKED_CAST")
    override fun createSource(): PageKeyedSource<NewsUI> = object : PageKeyedSource<NewsUI>(PAGE_SIZE) {
        override suspend fun loadPage(page: Int, pageSize: Int): PageResult<NewsUI> {
            val articles = source.getPage(page, pageSize)
            return PageResult(mapper.convertList(articles.items) as List<NewsUI>, articles.totalPages)
        }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
