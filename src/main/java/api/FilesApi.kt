package api

import com.branelor.materials.documents.provider.data.remote.models.DocumentDTO
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path

/** The documents service's files and folders by id: their details, and removing them. */
interface FilesApi {

    @GET("v1/files/{file_id}")
    suspend fun getFileInfo(@Path("file_id") fileId: String): Response<DocumentDTO>

    /** Removes a file, or a folder with everything in it. */
    @DELETE("v1/files/{file_id}")
    suspend fun deleteFile(@Path("file_id") fileId: String): Response<Unit>
}
