/*
 * Declares the Retrofit call for one page of notifications and the Gson shape of its reply. The
 * notifications list and paging meta are both null when their field is absent.
 */
package app.notifications.remote

import androidx.annotation.Keep
import com.branelor.api.models.MetaResponse
import com.branelor.media.notifications.provider.repository.models.NotificationResponse
import com.google.gson.annotations.SerializedName
import retrofit2.http.GET
import retrofit2.http.Query

/** The notifications the school sent, newest first, a page at a time. */
interface NotificationsApi {
    /**
     * page and per_page are sent as query parameters.
     */
    @GET("v2/s/[section_id]/notifications")
    suspend fun getNotifications(@Query("page") page: Int, @Query("per_page") pageSize: Int): NotificationsResponse
}

@Keep
data class NotificationsResponse(
    @SerializedName("notifications") val notifications: List<NotificationResponse>? = null,
    @SerializedName("meta") val meta: MetaResponse? = null,
)
