package app.livefeed.data

import livefeed.LiveFeedPageResponse
import retrofit2.http.GET
import retrofit2.http.Query

/** The live feed of the school (coaches' and staff's posts), newest first, a page at a time. */
interface LiveFeedApi {
    @GET("v2/s/[section_id]/live_feed")
    suspend fun getPosts(@Query("page") page: Int, @Query("per_page") pageSize: Int): LiveFeedPageResponse
}
