package app.support.core

import app.chat.data.ChatRepository
import app.chat.data.CreateChatThreadCall
import app.chat.data.toChatThread
import app.remote.safeApiCall
import app.style.ApiResult
import rooms.RoomsInfoRepository
import threads.CreateThreadResult

/** Creates a chat thread of a class with the chosen members and stores it with the threads. */
class CreateChatThreadUseCase(
    private val repository: ChatRepository,
    private val roomsInfoRepository: RoomsInfoRepository,
) {
    /** [classId] is the class the thread is created in, which the request sends as the thread's title. */
    suspend fun execute(classId: String, memberIds: List<String>): CreateThreadResult =
        when (val result = safeApiCall { CreateChatThreadCall(repository, classId, memberIds)() }) {
            is ApiResult.Success -> {
                val thread = repository.mapper.toChatThread(roomsInfoRepository.roomsInfo.value.userId, result.data)
                repository.saveChatThread(thread)
                CreateThreadResult.Success(thread)
            }
            is ApiResult.HttpError -> CreateThreadResult.Error(result.code)
            is ApiResult.NetworkError -> CreateThreadResult.Error(result.code)
        }
}
