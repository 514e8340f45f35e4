package app.chat.data

import app.chat.data.models.ChatThread
import app.chat.data.models.ChatThreadMessages
import app.mappers.DtoMapper
import app.reporter.MessageEntity
import app.reporter.ParticipantEntity
import com.branelor.chat.provider.domain.models.Association
import com.branelor.chat.provider.domain.models.ChatParticipant
import com.branelor.chat.provider.domain.models.FlagDetails
import com.branelor.chat.provider.domain.models.Message
import com.branelor.chat.provider.domain.models.MessageAttachment
import com.branelor.chat.provider.domain.models.Reporter
import com.branelor.chat.provider.domain.models.TranslationRequest
import com.branelor.chat.provider.repository.remote.models.ChatListDTO
import com.branelor.chat.provider.repository.remote.models.ChatThreadDTO
import com.branelor.chat.provider.repository.remote.models.ChatThreadMessagesDTO
import com.branelor.chat.provider.repository.remote.models.MessageDTO
import com.branelor.chat.provider.repository.remote.models.ParticipantDTO
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.time.Instant
import java.util.Date
import models.AssociationType

/*
 * The chat's mappings between the server's DTOs, the stored rows and the app's models, as the
 * repository's mapper (DtoMapper) offers them to the chat code.
 */

private val gson = Gson()

/** A page of messages from the server as the app's models; a missing body gives an empty page. */
fun ChatThreadMessagesDTO?.toChatThreadMessages(): ChatThreadMessages = ChatThreadMessages(
    messages = this?.messages.orEmpty().map { it.toDomainMessage() },
    participants = this?.participants.orEmpty().map { it.toParticipant() },
    nextCursor = this?.nextCursor?.takeIf { it.isNotEmpty() },
)

/** The list page's mapping ([DtoMapper.Companion.toChatListModel]) as the list side calls it, on the repository's mapper. */
fun DtoMapper.toChatListModel(dto: ChatListDTO?, userId: String) = DtoMapper.toChatListModel(dto, userId)

fun DtoMapper.toChatThreadMessages(dto: ChatThreadMessagesDTO?): ChatThreadMessages = dto.toChatThreadMessages()

fun ParticipantDTO?.toParticipant(): ChatParticipant = ChatParticipant(
    id = this?.id.orEmpty(),
    userId = this?.userId.orEmpty(),
    firstName = this?.firstName.orEmpty(),
    lastName = this?.lastName.orEmpty(),
    avatarUrl = this?.avatarUrl.orEmpty(),
    email = this?.email.orEmpty(),
    participantType = this?.participantType.orEmpty(),
    wards = this?.wards.orEmpty().map { "${it.firstName.orEmpty()} ${it.lastName.orEmpty()}" },
    lastMessageReadAt = this?.lastMessageReadAt.orEmpty(),
)

/** A stored participant as the app's model; none stored gives an empty participant. */
fun DtoMapper.toParticipant(entity: ParticipantEntity?): ChatParticipant = ChatParticipant(
    id = entity?.id.orEmpty(),
    userId = entity?.userId.orEmpty(),
    firstName = entity?.firstName.orEmpty(),
    lastName = entity?.lastName.orEmpty(),
    avatarUrl = entity?.avatarUrl.orEmpty(),
    email = entity?.email.orEmpty(),
    participantType = entity?.participantType.orEmpty(),
    lastMessageReadAt = entity?.lastMessageReadAt.orEmpty(),
)

/**
 * A participant as a `participants` row. Its read time is taken from its entry in [all] (the
 * thread's members, as the server last sent them) when it is there.
 */
fun ChatParticipant.toParticipantEntity(all: List<ChatParticipant>): ParticipantEntity = ParticipantEntity(
    id = id,
    userId = userId,
    firstName = firstName,
    lastName = lastName,
    avatarUrl = avatarUrl,
    email = email,
    participantType = participantType,
    lastMessageReadAt = all.firstOrNull { it.id == id }?.lastMessageReadAt ?: lastMessageReadAt,
)

/**
 * A thread from the server as the app's model. Without a title, it is named after the members
 * other than [currentUserId].
 */
fun DtoMapper.toChatThread(currentUserId: String, dto: ChatThreadDTO?): ChatThread {
    val participants = dto?.participants.orEmpty().map { it.toParticipant() }
    return ChatThread(
        id = dto?.id.orEmpty(),
        classId = dto?.classId.orEmpty(),
        className = dto?.className.orEmpty(),
        createdAt = dto?.createdAt.orEmpty(),
        title = dto?.title?.takeIf { it.isNotEmpty() }
            ?: participants.filter { it.userId != currentUserId }.joinToString { "${it.firstName} ${it.lastName}" },
        unreadCount = dto?.unreadCount ?: 0,
        lastMessage = dto?.lastMessageSent?.toDomainMessage() ?: Message(),
        participantsCount = participants.size,
        participants = participants,
        ownerId = dto?.ownerId.orEmpty(),
        status = dto?.status.orEmpty(),
        updatedAt = dto?.updatedAt.toMillis(),
    )
}

/** A message from the server (HTTP or socket) as the app's model, delivered (status 0). */
fun MessageDTO?.toDomainMessage(): Message = Message(
    id = this?.id.orEmpty(),
    chatThreadId = this?.chatThreadId.orEmpty(),
    createdAt = this?.createdAt.orEmpty(),
    createdBy = this?.createdBy.toParticipant(),
    association = Association(
        id = this?.association?.id.orEmpty(),
        type = AssociationType.values().firstOrNull { it.name == this?.association?.type } ?: AssociationType.NONE,
        name = this?.association?.name.orEmpty(),
    ),
    messageAttachments = this?.attachments.orEmpty().map {
        MessageAttachment(it.id.orEmpty(), it.fileName.orEmpty(), it.fileName.orEmpty(), it.mimeType.orEmpty(), it.url.orEmpty(), it.isFlagged ?: false)
    },
    content = this?.content.orEmpty(),
    status = 0,
    deliveryId = this?.deliveryId?.takeIf { it.isNotEmpty() } ?: this?.id.orEmpty(),
    isFlagged = this?.isFlagged ?: false,
    flagDetails = this?.flagDetails?.let { flag ->
        FlagDetails(
            reporter = Reporter(
                id = flag.reportedBy?.id.orEmpty(),
                firstName = flag.reportedBy?.firstName.orEmpty(),
                lastName = flag.reportedBy?.lastName.orEmpty(),
                userId = flag.reportedBy?.userId.orEmpty(),
            ),
            status = flag.status.orEmpty(),
            messageFlagId = flag.messageFlagId.orEmpty(),
            resolvedAt = flag.resolvedAt.orEmpty(),
            resolutionType = flag.resolutionType.orEmpty(),
        )
    } ?: FlagDetails(),
    translation = TranslationRequest(this?.translation?.content.orEmpty(), this?.translation?.language.orEmpty()),
    messageType = this?.messageType,
)

fun DtoMapper.toMessage(dto: MessageDTO?): Message = dto.toDomainMessage()

fun DtoMapper.toDomain(dto: MessageDTO?): Message = dto.toDomainMessage()

/** [toMessageEntity] as the mapper's member ResendMessageJob calls. */
fun DtoMapper.toEntity(message: Message): MessageEntity = message.toMessageEntity()

/** A message as a `messages` row; its sender is stored apart, by id. */
fun Message.toMessageEntity(): MessageEntity = MessageEntity(
    deliveryId = deliveryId,
    id = id,
    chatThreadId = chatThreadId,
    timestamp = createdAt,
    createdById = createdBy.id,
    content = content,
    status = status,
    isFlagged = isFlagged,
    association = gson.toJson(association),
    attachments = gson.toJson(messageAttachments),
    flagDetails = gson.toJson(flagDetails),
    translation = translation.status,
    translationLanguage = translation.language,
    messageType = messageType,
    readReceipts = gson.toJson(readReceipts),
    createdByUserId = createdBy.userId,
)

/** A stored message as the app's model; its sender carries only its ids. No row gives an empty message. */
fun MessageEntity?.toChatThreadEntity(): Message = this?.let { row ->
    Message(
        id = row.id,
        chatThreadId = row.chatThreadId,
        createdAt = row.timestamp,
        createdBy = ChatParticipant(id = row.createdById, userId = row.createdByUserId),
        association = row.association?.let { gson.fromJson(it, Association::class.java) } ?: Association(),
        messageAttachments = row.attachments?.let {
            gson.fromJson<List<MessageAttachment>>(it, object : TypeToken<List<MessageAttachment>>() {}.type)
        }.orEmpty(),
        content = row.content,
        readReceipts = row.readReceipts?.let {
            gson.fromJson<List<String>>(it, object : TypeToken<List<String>>() {}.type)
        }.orEmpty(),
        status = row.status,
        deliveryId = row.deliveryId,
        isFlagged = row.isFlagged,
        flagDetails = row.flagDetails?.let { gson.fromJson(it, FlagDetails::class.java) } ?: FlagDetails(),
        translation = TranslationRequest(row.translation.orEmpty(), row.translationLanguage.orEmpty()),
        messageType = row.messageType,
    )
} ?: Message()

fun DtoMapper.toMessage(entity: MessageEntity?): Message = entity.toChatThreadEntity()

/** A server time (ISO-8601, or epoch milliseconds as text) as a date; null when missing or unreadable. */
fun String?.toDate(): Date? = this?.takeIf { it.isNotEmpty() }?.let {
    try {
        it.toLongOrNull()?.let { millis -> Date(millis) } ?: Date.from(Instant.parse(it))
    } catch (e: Exception) {
        null
    }
}

fun Date?.toMillis(): Long = this?.time ?: 0L

/** A server time as epoch milliseconds; 0 when missing or unreadable. */
fun String?.toMillis(): Long = toDate().toMillis()
