/*
 * Declares the Retrofit staff directory request and the Gson shapes of its JSON reply; StaffSource
 * calls getStaff and StaffRepository maps each page.
 */
package app.staff.data

import androidx.annotation.Keep
import com.branelor.api.models.MetaResponse
import com.google.gson.annotations.SerializedName
import retrofit2.http.GET
import retrofit2.http.Query

/** The staff directory of the school's site, a page at a time; [query] keeps the names that match. */
interface StaffApi {
    @GET("v2/s/[section_id]/staff")
    suspend fun getStaff(
        @Query("query") query: String?,
        @Query("page") page: Int,
        @Query("per_page") pageSize: Int,
    ): StaffResponse
}

/**
 * Both fields default to null, so a reply without staff or meta still parses, and StaffRepository
 * reads a missing list as empty.
 */
@Keep
data class StaffResponse(
    @SerializedName("staff") val staff: List<StaffMemberDTO>? = null,
    @SerializedName("meta") val meta: MetaResponse? = null,
)

@Keep
data class StaffMemberDTO(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("first_name") val firstName: String? = null,
    @SerializedName("last_name") val lastName: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("avatar") val avatar: String? = null,
    @SerializedName("department") val department: String? = null,
)
