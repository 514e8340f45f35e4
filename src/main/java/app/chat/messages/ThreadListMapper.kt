/*
 * Turns a stored chat with its participants into a MessageThread in two steps. The first builds a
 * ChatDto in which every missing field gets a default. The second copies it into a MessageThread,
 * turning participants into ParticipantUI entries with a role string resource. The view model only
 * supplies the current user id, which marks the participant who is the viewer. map keeps no state
 * and builds new objects on each call.
 */
package app.chat.messages

import app.chat.data.ChatDto
import app.chat.data.ChatDtoParticipant
import app.reporter.ChatParticipants
import app.chat.threads.MessageThread
import app.chat.threads.ParticipantUI
import extensions.orFalse
import extensions.orZero
import extensions.orZero as orZeroLong
import com.branelor.arviola.R
import com.branelor.chat.ui.MessagesListViewModel

/**
 * Converts a stored chat with its participants into a [MessageThread].
 * @param viewModel The view model the mapping runs for
 */
class ThreadListMapper(private val viewModel: MessagesListViewModel) {
     suspend fun map(chat: ChatParticipants): MessageThread {
         // A null chat yields a DTO of defaults: empty strings, zero counts and false flags.
         // Participants still come from chat.participants.
         val thread = ChatDto(
             id = chat.chat?.id ?: "",
             createdAt = chat.chat?.createdAt ?: "",
             location = chat.chat?.location ?: "",
             shortDayHourTimeDate = chat.chat?.shortDayHourTimeDate ?: "",
             title = chat.chat?.title ?: "",
             attachmentCount = chat.chat?.attachmentCount.orZero().toString(),
             lastMessageContent = chat.chat?.lastMessageContent ?: "",
             lastMessageSendAt = chat.chat?.lastMessageSendAt ?: "",
             unreadMessages = chat.chat?.unreadMessages.orFalse(),
             unreadMessagesCount = chat.chat?.unreadMessagesCount.orZero(),
             totalParticipants = chat.chat?.totalParticipants.orZero(),
             flaggedMessage = chat.chat?.flaggedMessage.orZero(),
             flagged = chat.chat?.flagged.orFalse(),
             threadParticipants = chat.chat?.threadParticipants ?: emptyList(),
             participants = chat.participants.map {
                 // isCurrentUser is true only when the participant's userId equals the
                 // repository's currentUserId.
                 ChatDtoParticipant(it.id, "${it.firstName} ${it.lastName}", it.avatarUrl, it.email,
                     it.participantType, it.userId == viewModel.repository.currentUserId)
             },
             sentBy = chat.chat?.sentBy ?: "",
             threadType = chat.chat?.threadType ?: "THREAD_TYPE_DEFAULT",
             lastMessageReadAt = chat.chat?.lastMessageReadAt.orZeroLong(),
         )
         // Arguments are passed by position, so their order must follow MessageThread's
         // constructor; swapping two fields of the same type, such as the counts, would still
         // compile.
         return MessageThread(
             thread.id,
             thread.title,
             thread.attachmentCount,
             thread.lastMessageSendAt,
             thread.unreadMessages,
             thread.unreadMessagesCount,
             thread.participants.map { participant ->
                 ParticipantUI(
                     participant.id,
                     participant.displayName,
                     participant.photoURL,
                     participant.description,
                     when (participant.role) {
                         "PARTICIPANT_TYPE_STAFF" -> {
                             R.string.staff_participant
                         }

                         "PARTICIPANT_TYPE_STUDENT" -> {
                             R.string.student_participant
                         }

                         else -> {
                             R.string.guardian_participant
                         }
                     },
                     participant.isCurrentUser,
                 )
             },
             thread.lastMessageContent,
             thread.totalParticipants,
             thread.flaggedMessage,
             thread.flagged,
             thread.threadParticipants,
             thread.sentBy,
             thread.threadType,
             thread.lastMessageReadAt,
        )
    }
}
