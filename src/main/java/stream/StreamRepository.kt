package stream

import app.paging.PageResult
import app.result.ChatResultState
import app.result.ChatResultState.ChatError
import app.result.ChatResultState.ChatLoaded
import app.streams.api.ClassworkDTO
import app.streams.api.StreamDTO
import app.streams.api.StreamsApi
import app.streams.api.TranslatePostRequestDTO
import com.branelor.rooms.streams.provider.domain.TranslatedPost
import retrofit2.Response

/**
 * A class's stream and classwork pages and the translation of posts, from the rooms API. The page
 * loads throw on failure (the paging sources keep the failure for a retry); the translation gives a
 * [ChatError] with the server's message and code.
 */
class StreamRepository(private val streamsApi: StreamsApi) {

    suspend fun getStreams(classId: String, filter: String?, page: Int, perPage: Int): PageResult<StreamDTO> {
        val body = streamsApi.getStreams(classId, filter, page, perPage).bodyOrThrow()
        return PageResult(body.streams.orEmpty(), body.meta?.totalPages ?: 1)
    }

    suspend fun getClasswork(classId: String, filter: String, page: Int, perPage: Int): PageResult<ClassworkDTO> {
        val body = streamsApi.getClasswork(classId, filter, page, perPage).bodyOrThrow()
        return PageResult(body.classwork.orEmpty(), body.meta?.totalPages ?: 1)
    }

    /** [streamId]'s subject and text in [language]. */
    suspend fun translatePost(streamId: String, language: String): ChatResultState<TranslatedPost> {
        val response = try {
            streamsApi.translatePost(streamId, TranslatePostRequestDTO(language))
        } catch (e: java.io.IOException) {
            return ChatError(null, e.message)
        }
        val body = response.body()
        return if (response.isSuccessful && body != null) {
            ChatLoaded(TranslatedPost(body.title.orEmpty(), body.content.orEmpty(), body.language ?: language))
        } else ChatError(null, response.message(), response.code())
    }

    private fun <T> Response<T>.bodyOrThrow(): T =
        body().takeIf { isSuccessful } ?: throw java.io.IOException("${code()} ${message()}")
}
