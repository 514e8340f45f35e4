package app.support.core

import a7.AppDispatchers
import app.chat.data.ChatRepository
import app.chat.data.SendMessageCall
import app.chat.data.toMessage
import app.chat.results.ResendMessageResult
import app.remote.safeApiCall
import app.style.ApiResult
import com.branelor.chat.provider.domain.models.Message
import kotlinx.coroutines.withContext

/**
 * Sends a stored message: it is kept as sending (status 1) while the request runs, then replaced
 * by the server's copy (status 0) under the same delivery id, or kept as failed (status 2) so the
 * thread offers to resend or delete it.
 */
class ResendMessageUseCase(
    private val repository: ChatRepository,
    val dispatchers: AppDispatchers,
) {
    /** [updateThread] also moves the sender's read mark to this message. */
    suspend fun sendMessage(message: Message, updateThread: Boolean): ResendMessageResult =
        withContext(dispatchers.io) {
            val sending = message.copy(status = 1)
            repository.saveMessage(sending)
            when (val result = safeApiCall { SendMessageCall(repository, sending, updateThread)() }) {
                is ApiResult.Success -> {
                    val sent = repository.mapper.toMessage(result.data)
                        .copy(deliveryId = sending.deliveryId, status = 0)
                    repository.saveMessage(sent)
                    ResendMessageResult.Success(sent)
                }
                is ApiResult.HttpError -> failed(sending, result.code)
                is ApiResult.NetworkError -> failed(sending, result.code)
            }
        }

    private suspend fun failed(message: Message, code: Int?): ResendMessageResult {
        repository.saveMessage(message.copy(status = 2))
        return ResendMessageResult.Error(message.copy(status = 2), code)
    }
}
