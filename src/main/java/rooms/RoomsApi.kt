package rooms

import com.google.gson.annotations.SerializedName
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/** The rooms (class) server's account call: the signed-in user there, and a guardian's wards. */
interface RoomsApi {
    /** [tenantId] names another organization the user reaches; null for the user's own. */
    @GET("v1/users/me")
    suspend fun getRoomsInfo(@Query("tenant_id") tenantId: Long?): Response<RoomsInfoDTO>
}

data class RoomsInfoDTO(
    @SerializedName("id") val id: String = "",
    @SerializedName("user_id") val userId: String = "",
    @SerializedName("first_name") val firstName: String = "",
    @SerializedName("last_name") val lastName: String = "",
    @SerializedName("role") val role: String = "",
    @SerializedName("school_name") val schoolName: String = "",
    @SerializedName("profile_picture_url") val profilePictureUrl: String? = null,
    @SerializedName("wards") val wards: List<WardDTO>? = null,
)

data class WardDTO(
    @SerializedName("id") val id: String = "",
    @SerializedName("first_name") val firstName: String = "",
    @SerializedName("last_name") val lastName: String = "",
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    @SerializedName("school_name") val schoolName: String = "",
)
