package organization

import com.google.gson.annotations.SerializedName
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The identity server's organization (client) calls beside AuthApi's: the organization with its
 * sections, and the change of the schools the user follows (AuthApi reads them).
 */
interface OrganizationApi {
    @GET("api/v1/clients/{clientId}")
    suspend fun getOrganization(@Path("clientId") clientId: Long): Response<OrganizationDTO>

    @PUT("api/v1/clients/{clientId}/subscriptions")
    suspend fun updateSubscriptions(@Path("clientId") clientId: Long, @Body body: SubscriptionsBody): Response<Any>
}

data class OrganizationDTO(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("alias") val alias: String = "",
    @SerializedName("code") val code: String? = null,
    @SerializedName("logo") val logo: String? = null,
    @SerializedName("sections") val sections: List<SectionDTO>? = null,
    @SerializedName("theme") val theme: OrganizationTheme? = null,
)

data class SectionDTO(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("type") val type: String = "",
)

/** The schools the user follows from now on. */
data class SubscriptionsBody(@SerializedName("school_ids") val schoolIds: List<Long>)
