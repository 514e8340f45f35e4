package app.mapper

import com.branelor.media.athletics.provider.repository.models.AthleticsResponse
import retrofit2.http.GET
import retrofit2.http.Query

/** The athletics section of the school's site: its games, a page at a time. */
interface AthleticsApi {
    /**
     * Page [page] of [pageSize] games; [query] keeps those of one day ("yyyy-MM-dd"), [filter] those
     * of the listed categories ("[1,2]"). Null leaves a filter out.
     */
    @GET("v2/s/[section_id]/athletics")
    suspend fun fetchPage(
        @Query("date") query: String?,
        @Query("filter") filter: String?,
        @Query("per_page") pageSize: Int?,
        @Query("page") page: Int?,
    ): AthleticsResponse
}
