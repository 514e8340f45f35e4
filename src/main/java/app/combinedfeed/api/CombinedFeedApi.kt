package app.combinedfeed.api

import androidx.annotation.Keep
import com.branelor.api.models.MetaResponse
import com.google.gson.annotations.SerializedName
import retrofit2.http.GET
import retrofit2.http.Query

/** The combined feed: the school's news, live-feed posts and events in one list, newest first. */
interface CombinedFeedApi {
    @GET("v2/s/[section_id]/combined_feed")
    suspend fun getFeed(@Query("page") page: Int, @Query("per_page") pageSize: Int): CombinedFeedResponse
}

@Keep
data class CombinedFeedResponse(
    @SerializedName("items") val items: List<CombinedFeedItemDTO>? = null,
    @SerializedName("meta") val meta: MetaResponse? = null,
)

/** An entry of the combined feed; [type] names the section it comes from. */
@Keep
data class CombinedFeedItemDTO(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("body") val body: String? = null,
    @SerializedName("attachments") val attachments: List<String>? = null,
)
