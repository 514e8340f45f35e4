/*
 * Turns remote document, inode and chat-list DTOs into app models through static companion
 * functions. Each missing field becomes an empty string, zero, false or a fixed placeholder, so
 * the models are fully populated even when the DTO is null. The chat mapper also derives a thread
 * title, a ward-name list and the current user's read time from the participant list, and it
 * carries paging data through. The class also implements several caching, bitmap, type-mapping and
 * conversion interfaces, mostly with members that return null or do nothing.
 */
package app.mappers

import android.graphics.Bitmap
import bitmaps.BitmapPool
import chat.ChatModel
import chat.ChatParticipant
import chatlist.ChatDto
import com.branelor.chat.provider.repository.remote.models.ChatListDTO
import com.branelor.materials.documents.provider.data.remote.models.DocumentDTO
import com.branelor.materials.documents.provider.data.remote.models.InodeDTO
import converters.Converter
import descriptors.JavaType
import documents.DocumentModel
import documents.DocumentOwnerModel
import extensions.orFalse as asBoolean
import extensions.orFalse as toBooleanOrFalse
import extensions.toIntOrZero
import extensions.toLongOrZero
import filecache.FileCache
import javamapping.JavaTypeMapper
import javamodel.JavaTypeParameter
import logging.LogProvider
import memorycache.MemoryCache
import resources.BitmapResource
import java.io.File
import java.math.BigDecimal

/**
 * Declares no fields, so every instance behaves the same, and the mapping functions in the
 * companion need no instance.
 */
open class DtoMapper : Converter, JavaTypeMapper, MemoryCache, BitmapPool, FileCache,
    AuthRepository {
    /**
     * Four separate instances are exposed as Java static fields, and nothing here tells them apart
     * except the name each is reached through.
     */
    companion object {
        @JvmField
        val roomsMapper = DtoMapper()

        @JvmField
        val chatMapper = DtoMapper()

        @JvmField
        val documentMapper = DtoMapper()

        @JvmField
        val inodeMapper = DtoMapper()

        /**
         * Copies a document DTO field by field. A null dto yields id from toLongOrZero, filename
         * "Unknown" and empty strings elsewhere, and an owner model is built even when the DTO has
         * none.
         */
        @JvmStatic
        fun toDocumentModel(
            dto: DocumentDTO?,
            isFromTeacherFiles: Boolean
        ): DocumentModel {
            // mimeType falls back to mimeGroup only when mimeType is null or empty. groupNames are
            // joined with the default ", " separator, so ["A", "B"] becomes "A, B".
            return DocumentModel(
                id = dto?.id.toLongOrZero(),
                filename = dto?.filename ?: "Unknown",
                createdAt = dto?.createdAt ?: "",
                updatedAt = dto?.updatedAt ?: "",
                downloadUrl = dto?.downloadUrl ?: "",
                mimeType = dto?.mimeType.orEmpty()
                    .ifEmpty { dto?.mimeGroup.orEmpty() },
                owner = DocumentOwnerModel(
                    arn = dto?.owner?.arn ?: "",
                    avatar = dto?.owner?.avatar ?: "",
                    email = dto?.owner?.email ?: "",
                    name = dto?.owner?.name ?: ""
                ),
                groupName = dto?.groupNames.orEmpty().joinToString(),
                size = dto?.size ?: "",
                childrenCount = dto?.childrenCount.toIntOrZero(),
                isFromTeacherFiles = isFromTeacherFiles
            )
        }

        @JvmStatic
        fun toInodeModel(
            dto: InodeDTO?,
            isFromTeacherFiles: Boolean
        ): DocumentModel {
            dto?.owner
            // A missing DTO, metadata or fileSize gives 0.0, which falls through to the last
            // branch as "0.0 bytes".
            val fileSize = dto?.metadata?.fileSize?.toDouble() ?: BigDecimal.ZERO.toDouble()
            return DocumentModel(
                id = dto?.id.toLongOrZero(),
                filename = dto?.filename ?: "Unknown",
                downloadUrl = dto?.downloadUrl ?: "",
                mimeType = dto?.metadata?.mimeType ?: "",
                owner = DocumentOwnerModel(
                    name = ""
                ),
                groupName = dto?.groups.orEmpty().joinToString(),
                size = when {
                    // The thresholds are binary units checked from largest down. For 1,572,864
                    // bytes the GB test fails and the MB test yields "1.5 MB"; 2048 gives "2 kB",
                    // and 500 gives "500.0 bytes" because fileSize is a Double. String.format uses
                    // the default locale, so the decimal separator can vary.
                    fileSize >= 1_073_741_824 -> String.format(
                        "%.1f GB",
                        fileSize / 1_073_741_824
                    )
                    fileSize >= 1_048_576 -> String.format("%.1f MB", fileSize / 1_048_576)
                    fileSize >= 1024 -> String.format("%.0f kB", fileSize / 1024)
                    else -> "$fileSize bytes"
                },
                childrenCount = dto?.childrenCount.toIntOrZero(),
                isFromTeacherFiles = isFromTeacherFiles
            )
        }

        /**
         * Maps one page of chat threads. userId excludes the current user from the fallback title
         * and picks that user's lastMessageReadAt.
         */
        @JvmStatic
        fun toChatListModel(
            dto: ChatListDTO?,
            userId: String
        ): ChatModel {
            // A missing chatThreads list yields an empty thread list. totalPages defaults to 1
            // when absent, while totalItems goes through toIntOrZero.
            return ChatModel(
                chat_thread = dto?.chatThreads?.map { item ->
                    val title = item?.title.orEmpty()
                    // Fallback title built from everyone in the thread except the current user
                    val participantsTitle = item?.participants.orEmpty()
                        .filter { it.userId != userId }
                        .joinToString(",") { "${it.firstName.orEmpty()} ${it.lastName.orEmpty()}" }
                    LogProvider.logger.debug("Chat title = Title: $title, participantsTitle = $participantsTitle")
                    // Collects the wards of every participant, the current user included, in
                    // participant order; this list is passed as participantsTitle. The map below
                    // runs only for its side effect of filling the list.
                    val wardNames = ArrayList<String>()
                    item?.participants?.map { participant ->
                        participant.wards?.map { ward ->
                            wardNames.add("${ward.firstName} ${ward.lastName}")
                        }
                    }
                    // Arguments up to the unread flag are positional, so their order must match
                    // ChatDto's constructor. The title falls back to participant names only when
                    // the thread title is empty; two other participants "A B" and "C D" give "A
                    // B,C D", with no space after the comma.
                    ChatDto(
                        item?.id.orEmpty(),
                        item?.termId.orEmpty(),
                        item?.classId.orEmpty(),
                        item?.channel.orEmpty(),
                        title.ifEmpty { participantsTitle },
                        item?.attachmentCount.orEmpty(),
                        item?.lastMessageSent?.content.orEmpty(),
                        item?.participants.orEmpty().mapNotNull {
                            // Each participant is copied with empty-string defaults, and
                            // num_participants below counts this same list, including the current
                            // user.
                            ChatParticipant(
                                id = it?.id.orEmpty(),
                                userId = it?.userId.orEmpty(),
                                firstName = it?.firstName.orEmpty(),
                                lastName = it?.lastName.orEmpty(),
                                avatar = it?.avatarUrl.orEmpty(),
                                email = it?.email.orEmpty(),
                                role = it?.participantType.orEmpty()
                            )
                        },
                        item?.lastMessageSent?.createdAt.orEmpty(),
                        item?.unreadMessages.asBoolean(),
                        num_participants = item?.participants.orEmpty().size,
                        flaggedMessageCount = item?.flaggedMessageCount.toIntOrZero(),
                        isFlagged = item?.lastMessageSent?.isFlagged.toBooleanOrFalse(),
                        participantsTitle = wardNames,
                        senderName = "${item?.lastMessageSent?.createdBy?.firstName.orEmpty()} ${item?.lastMessageSent?.createdBy?.lastName.orEmpty()}",
                        lastMessageReadAt = item?.participants?.firstOrNull { it.userId == userId }?.lastMessageReadAt.toLongOrZero(),
                        threadType = item?.threadType.orEmpty(),
                        unreadCount = item?.unreadCount?.toInt() ?: 0,
                    )
                }.orEmpty(),
                nextPageToken = dto?.nextPageToken.orEmpty(),
                prevPageToken = dto?.previousPageToken.orEmpty(),
                totalItems = dto?.pageInfo?.totalItems?.toInt().toIntOrZero(),
                totalPages = dto?.pageInfo
                    ?.totalPages
                    ?.toInt() ?: 1
            )
        }
    }

    /**
     * The file-cache and memory-cache members do nothing: there is no cache directory or per-level
     * file, and trimming or clearing has no effect.
     */
    override fun getCacheDir(): File? = null
    override fun getFileForLevel(level: Int): File? = null
    override fun trimMemory(level: Int) {
    }

    override fun clear() {
    }

    /**
     * Allocates a fresh bitmap on each call, with no pooling; Android's createBitmap throws
     * IllegalArgumentException for a width or height of zero or less.
     */
    override fun createBitmap(
        width: Int,
        height: Int,
        format: Bitmap.Config?
    ): Bitmap {
        return Bitmap.createBitmap(width, height, format)
    }

    /**
     * Frees the bitmap's pixel memory at once, so the bitmap must not be drawn or read afterwards.
     */
    override fun recycleBitmap(bitmap: Bitmap) {
        bitmap.recycle()
    }

    /**
     * Identical to createBitmap, so the fallback path allocates in the same way.
     */
    override fun createBitmapFallback(
        width: Int,
        height: Int,
        format: Bitmap.Config?
    ): Bitmap {
        return Bitmap.createBitmap(width, height, format)
    }

    override fun resolveExcludedFile(excludeFiles: Set<File?>): File? = null

    /**
     * Maps no Java type: every parameter yields null.
     */
    override fun mapJavaType(javaTypeParameter: JavaTypeParameter): JavaType? = null

    /**
     * Passes the source through as a BitmapResource, and null stays null.
     */
    override fun convert(source: Any?): Any? = source as BitmapResource?
}
