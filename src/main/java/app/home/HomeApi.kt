package app.home

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import retrofit2.http.GET

/** The school-app's home page: the cards it shows (latest news, coming events, ...). */
interface HomeApi {
    @GET("v2/s/[section_id]/home.json")
    suspend fun getHome(): HomeResponse
}

@Keep
data class HomeResponse(@SerializedName("cards") val cards: List<HomeCardDTO>? = null)

/** A card of the home page; [type] says what it shows ("news", "event", ...). */
@Keep
data class HomeCardDTO(
    @SerializedName("type") val type: String? = null,
    @SerializedName("id") val id: Long? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("image") val image: String? = null,
)

/** A home card as the home screen shows it. */
data class HomeCard(val type: String, val id: Long, val title: String, val text: String, val image: String)
