package badges

import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path

/** The rooms server's unread counts of a class, per feature (`stream`, `classwork`, ...). */
interface BadgesApi {
    @GET("v1/classes/{classId}/badges")
    suspend fun getBadges(@Path("classId") classId: String): Response<Map<String, Int>>

    /** Marks a feature of a class read; answers with the class's counts after it. */
    @DELETE("v1/classes/{classId}/badges/{section}")
    suspend fun clearBadge(@Path("classId") classId: String, @Path("section") section: String): Response<Map<String, Int>>
}
