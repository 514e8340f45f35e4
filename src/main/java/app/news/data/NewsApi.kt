package app.news.data

import com.branelor.api.models.MetaResponse
import com.branelor.media.news.provider.domain.models.NewsArticle
import com.google.gson.annotations.SerializedName
import retrofit2.http.GET
import retrofit2.http.Query

/** The news section of the school's site, a page at a time. */
interface NewsApi {
    @GET("v2/s/[section_id]/news")
    suspend fun getNews(@Query("page") page: Int, @Query("per_page") pageSize: Int): NewsResponse
}

/** One page of news articles and its paging meta. */
data class NewsResponse(
    @SerializedName("articles") val articles: List<NewsArticle>? = null,
    @SerializedName("meta") val meta: MetaResponse? = null,
)
