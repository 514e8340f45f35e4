/*
 * Declares suspend Retrofit calls for a user's class list, one class's settings and a directory's
 * access check, each returning the raw Response.
 */
package classes

import com.branelor.rooms.classes_provider.repository.models.ClassSettingsDTO
import com.branelor.rooms.classes_provider.repository.models.ClassesDTO
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

interface ClassesApi {

    /**
     * The ward id travels as a header rather than a path segment; ClassesViewModel.loadClasses
     * passes "name" as the order.
     */
    @GET("v1/classes_teachers")
    suspend fun getClassesForTeachers(
        @Header("Lms-Ward-Id") wardId: String,
        @Query("order_by") order: String
    ): Response<ClassesDTO>

    @GET("v1/classes/{class_id}/settings")
    suspend fun getClassSettings(
        @Path("class_id") classId: String
    ): Response<ClassSettingsDTO>

    /**
     * This path starts with a slash, so Retrofit resolves it from the host root instead of under
     * the base URL's path.
     */
    @GET("/v1/directories/{compose_id}/access")
    suspend fun checkDirectoryAccess(
        @Path("compose_id") id: String
    ): Response<Any>
}
