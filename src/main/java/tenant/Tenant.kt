package tenant

import com.google.gson.annotations.SerializedName

/** Another organization whose classes the user reaches, by its [id]. */
data class Tenant(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("name") val name: String = "",
)
