package app.result

import a7.AppDispatchers
import app.chat.data.ChatRepository
import app.chat.data.FindChatThreadCall
import app.chat.data.models.ChatThread
import app.chat.data.toChatThread
import app.remote.safeApiCall
import app.style.ApiResult
import kotlinx.coroutines.withContext

/**
 * Finds the existing chat thread of a class for a student and a set of members (a new
 * conversation, or a behaviour note sent to the family, goes to it when there is one).
 */
class ResultWrapper(private val repository: ChatRepository, private val dispatchers: AppDispatchers) {
    /** The thread of class [classId] for [studentId] with [members]; an error with code 404 when there is none. */
    suspend operator fun invoke(classId: String, studentId: String, members: List<String>): ChatResultState<ChatThread> =
        withContext(dispatchers.io) {
            when (val result = safeApiCall { FindChatThreadCall(repository, classId, studentId, members)() }) {
                is ApiResult.Success -> ChatResultState.ChatLoaded(repository.mapper.toChatThread(studentId, result.data))
                is ApiResult.HttpError -> ChatResultState.ChatError(null, null, result.code)
                is ApiResult.NetworkError -> ChatResultState.ChatError(null, null, result.code)
            }
        }
}
