package app.support.core

import a7.AppDispatchers
import app.chat.data.ChatRepository
import app.chat.data.toParticipant
import app.chat.results.ResendMessageResult
import app.chat.results.SendMessageResult
import com.branelor.chat.provider.domain.models.Association
import com.branelor.chat.provider.domain.models.ChatParticipant
import com.branelor.chat.provider.domain.models.Message
import com.branelor.chat.provider.domain.models.MessageAttachment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import rooms.RoomsInfoRepository

/**
 * Writes a new message of the signed-in user into a thread: stored at once (so it shows in the
 * thread as sending) under a new delivery id, then sent as [ResendMessageUseCase] sends it.
 */
class SendMessageUseCase(
    private val repository: ChatRepository,
    private val roomsInfoRepository: RoomsInfoRepository,
    val dispatchers: AppDispatchers = AppDispatchers(),
) {
    private val sender = ResendMessageUseCase(repository, dispatchers)

    /**
     * [classId] is the class the thread belongs to; [updateThread] moves the read mark of the
     * thread to the new message. An empty [content] with no attachments is still sent, as callers
     * check for it.
     */
    suspend operator fun invoke(
        classId: String,
        threadId: String,
        content: String?,
        attachments: List<MessageAttachment>,
        updateThread: Boolean = true,
        association: Association = Association(),
    ): SendMessageResult {
        val message = Message(
            chatThreadId = threadId,
            createdAt = now(),
            createdBy = me(),
            association = association,
            messageAttachments = attachments,
            content = content.orEmpty(),
            status = 1,
            deliveryId = UUID.randomUUID().toString(),
        )
        return when (val result = sender.sendMessage(message, updateThread)) {
            is ResendMessageResult.Success -> SendMessageResult.Success(result.message)
            is ResendMessageResult.Error -> SendMessageResult.Error(result.message, result.code)
        }
    }

    /** The signed-in user as a member of the thread, as stored with the thread's messages when known. */
    private suspend fun me(): ChatParticipant {
        val userId = roomsInfoRepository.roomsInfo.value.userId
        val stored = repository.messagesThreadDao.getParticipant(userId)
        return if (stored != null) repository.mapper.toParticipant(stored) else ChatParticipant(id = userId, userId = userId)
    }

    private fun now(): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }
        .format(Date())
}
