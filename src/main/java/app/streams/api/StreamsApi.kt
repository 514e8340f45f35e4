package app.streams.api

import com.google.gson.annotations.SerializedName
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** A class's stream and classwork lists of the rooms API, in numbered pages, and the translation of a post. */
interface StreamsApi {

    /** Page [page] of the class stream; [filter] is "announcements" or "classwork", or null for every post. */
    @GET("v1/classes/{classId}/streams")
    suspend fun getStreams(
        @Path("classId") classId: String,
        @Query("filter") filter: String?,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
    ): Response<StreamsResponseDTO>

    /** Page [page] of the class's assignments and assessments; [filter] is "created" (to do) or "submitted". */
    @GET("v1/classes/{classId}/classwork")
    suspend fun getClasswork(
        @Path("classId") classId: String,
        @Query("filter") filter: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
    ): Response<ClassworkResponseDTO>

    @POST("v1/streams/{streamId}/translate")
    suspend fun translatePost(
        @Path("streamId") streamId: String,
        @Body body: TranslatePostRequestDTO,
    ): Response<TranslatedPostDTO>
}

data class PageMetaDTO(@SerializedName("total_pages") val totalPages: Int? = null)

data class StreamsResponseDTO(
    @SerializedName("streams") val streams: List<StreamDTO>? = null,
    @SerializedName("meta") val meta: PageMetaDTO? = null,
)

/** A post of the class stream; [postType] is "announcement", "assignment", "assessment" or "post". */
data class StreamDTO(
    @SerializedName("id") val id: String? = null,
    @SerializedName("subject") val subject: String? = null,
    @SerializedName("post") val post: String? = null,
    @SerializedName("post_type") val postType: String? = null,
    @SerializedName("author_name") val authorName: String? = null,
    @SerializedName("language") val language: String? = null,
    @SerializedName("classwork_id") val classworkId: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
)

data class ClassworkResponseDTO(
    @SerializedName("classwork") val classwork: List<ClassworkDTO>? = null,
    @SerializedName("meta") val meta: PageMetaDTO? = null,
)

/** An assignment or assessment; [status] is "assigned", "turned_in"/"submitted" or "graded". */
data class ClassworkDTO(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("class_id") val classId: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("due_date") val dueDate: String? = null,
    @SerializedName("stream_id") val streamId: String? = null,
)

data class TranslatePostRequestDTO(@SerializedName("language") val language: String)

data class TranslatedPostDTO(
    @SerializedName("title") val title: String? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("language") val language: String? = null,
)
