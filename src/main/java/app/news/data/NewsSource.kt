/*
 * Each page is fetched off the caller's thread and reduced to its articles plus the total page
 * count.
 */
package app.news.data

import a7.AppDispatchers
import app.paging.PageResult
import com.branelor.api.models.PagingMeta
import com.branelor.media.news.provider.domain.models.NewsArticle
import kotlinx.coroutines.withContext

/** Fetches pages of news articles through [api] on the IO dispatcher. */
class NewsSource(private val api: NewsApi, private val dispatchers: AppDispatchers) {
    suspend fun getPage(page: Int, pageSize: Int): PageResult<NewsArticle> = withContext(dispatchers.io) {
        val response = api.getNews(page, pageSize)
        // A missing articles list counts as an empty page.
        val articles = response.articles.orEmpty()
        // PagingMeta.of gets the meta with this page's item count and number; only its totalPages
        // is kept.
        PageResult(articles, PagingMeta.of(response.meta, articles.size, page).totalPages)
    }
}
