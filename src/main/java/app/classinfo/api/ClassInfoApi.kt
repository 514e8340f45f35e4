package app.classinfo.api

import com.google.gson.annotations.SerializedName
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/** The class information page of the rooms API. */
interface ClassInfoApi {
    @GET("v1/classes/{classId}/info")
    suspend fun getClassInfo(@Path("classId") classId: String): Response<ClassInfoDTO>
}

/** What a class's page says about it: its description, where and when it meets, and its teachers. */
data class ClassInfoDTO(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("room") val room: String? = null,
    @SerializedName("schedule") val schedule: String? = null,
    @SerializedName("teachers") val teachers: List<ClassTeacherDTO>? = null,
)

data class ClassTeacherDTO(
    @SerializedName("id") val id: String? = null,
    @SerializedName("first_name") val firstName: String? = null,
    @SerializedName("last_name") val lastName: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("avatar_url") val avatarUrl: String? = null,
)
