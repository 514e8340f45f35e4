package je

import com.branelor.schools_app_provider.repository.models.CreateNotificationsDeviceRequestBody
import com.google.gson.annotations.SerializedName
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The school-app server's record of this app on this device: the app ([sku]) with its schools,
 * and the device's notification recipient. Relative to the school-app server's API base, as its sections are.
 */
interface SchoolAppApi {
    @GET("v2/apps/{sku}")
    suspend fun getSchoolApp(@Path("sku") sku: String, @Query("device_id") deviceId: String): Response<SchoolAppDTO>

    @POST("v2/apps/{sku}/devices")
    suspend fun createDevice(@Path("sku") sku: String, @Body body: CreateNotificationsDeviceRequestBody): Response<SchoolAppDTO>
}

data class SchoolAppDTO(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("recipient_id") val userId: Long? = null,
    @SerializedName("schools") val schools: List<SchoolAppSchoolDTO>? = null,
)

data class SchoolAppSchoolDTO(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("name") val name: String = "",
)

/** The app on this device as the school-app server knows it: [userId] is the device's notification recipient. */
data class SchoolApp(val id: Long, val name: String, val userId: Long?, val schools: List<rooms.RoomGroup>)
