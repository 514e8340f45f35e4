package api

import com.branelor.materials.documents.provider.data.remote.models.DirectoryDTO
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The documents service's folders, on the rooms host. The top folder of the current class's
 * documents is [ROOT_DIRECTORY]; the class is the one the rooms request interceptor names.
 */
interface DocumentsApi {

    /** A folder and its entries; [pastStudent] asks for what a former student may still see. */
    @GET("v1/directories/{directory_id}")
    suspend fun getDirectory(
        @Path("directory_id") directoryId: String,
        @Query("past_student") pastStudent: Boolean,
    ): Response<DirectoryDTO>

    /** The entries of a folder and the folders below it whose name contains [query]. */
    @GET("v1/directories/{directory_id}/search")
    suspend fun searchDirectory(
        @Path("directory_id") directoryId: String,
        @Query("query") query: String,
    ): Response<DirectoryDTO>

    companion object {
        /** The id the service takes for the top folder. */
        const val ROOT_DIRECTORY = "root"
    }
}
