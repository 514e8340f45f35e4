/*
 * Declares suspend Retrofit calls that read a class's behavior data: incentives for the whole
 * class, and one student's notes and incentives. The arguments fill the path segments, and each
 * call returns the raw Response, so the caller checks the status itself.
 */
package behavior

import com.branelor.pbis.provider.data.remote.models.ClassIncentivesResponseDTO
import com.branelor.pbis.provider.data.remote.models.NotesResponseDTO
import com.branelor.pbis.provider.data.remote.models.StudentIncentivesResponseDTO
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface BehaviorApi {

    @GET("v1/classes/{classId}/behaviors/incentives")
    suspend fun getClassIncentives(
        @Path("classId") classId: String
    ): Response<ClassIncentivesResponseDTO>

    @GET("v1/classes/{classId}/behaviors/{studentUserId}/notes")
    suspend fun getStudentNotes(
        @Path("classId") classId: String,
        @Path("studentUserId") studentUserId: String
    ): Response<NotesResponseDTO>

    /**
     * Uses the same class and student path as the notes call, differing only in the final segment.
     */
    @GET("v1/classes/{classId}/behaviors/{studentUserId}/incentives")
    suspend fun getStudentIncentives(
        @Path("classId") classId: String,
        @Path("studentUserId") studentUserId: String
    ): Response<StudentIncentivesResponseDTO>
}
