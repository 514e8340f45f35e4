package app.events.api

import com.branelor.media.events.provider.repository.remote.models.EventsListResponse
import retrofit2.http.GET
import retrofit2.http.Query

/** The events section of the school's site, a page at a time. */
interface EventsApi {
    /**
     * Page [page] of [pageSize] events; [filter] keeps those of one calendar, [query] those of one
     * day ("yyyy-MM-dd"). Null leaves a filter out.
     */
    @GET("v2/s/[section_id]/events")
    suspend fun fetchPage(
        @Query("filter") filter: Long?,
        @Query("date") query: String?,
        @Query("per_page") pageSize: Int,
        @Query("page") page: Int,
    ): EventsListResponse
}
