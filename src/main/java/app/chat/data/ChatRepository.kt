package app.chat.data

import app.chat.api.ComposeChatThreadApi
import app.chat.db.ChatDatabase
import app.chat.db.ChatInsertAction
import app.chat.entities.ChatEntity
import app.mappers.DtoMapper
import app.chat.model.ChatList
import app.chat.participants.ChatParticipant
import app.reporter.ChatParticipantEntity
import app.classes.data.ClassesRepository
import app.support.core.ChatInsertQuery
import a7.AppDispatchers
import app.core.helpers.runInTransaction
import app.core.network.NetworkMonitor
import app.socket.WebSocketFactory
import app.rooms.data.RoomsInfoRepository
import kotlinx.coroutines.flow.MutableStateFlow

class ChatRepository(
    val api: ComposeChatThreadApi,
    val database: ChatDatabase,
    val mapper: DtoMapper,
    val classesRepository: ClassesRepository,
    roomsInfoRepository: RoomsInfoRepository,
    networkMonitor: NetworkMonitor,
    webSocketFactory: WebSocketFactory,
    val dispatchersProvider: AppDispatchers
) {

    companion object {
        val SUPPORTED_CHAT_TYPES = listOf(1, 3, 4, 6, 8)
    }

    /**
     * Read once at construction, so later changes to roomsInfo do not reach this value.
     */
    val currentRoomId = roomsInfoRepository.roomsInfo.value.id

    val tokenState = MutableStateFlow<String?>(value = null)
    /**
     * Same object as tokenState, so its value always matches.
     */
    val tokenFlow = tokenState

    val chatCache = HashMap<Any?, Any?>()
    val threadCache = HashMap<Any?, Any?>()


    // Clears the token when it is unchanged or empty.
    fun updateToken(token: String) {
        // Passing the current token twice in a row toggles the state: the first call sets it, the
        // second clears it.
        if (token != tokenFlow.value && token.isNotEmpty()) {
            tokenState.value = token
        } else {
            tokenState.value = null
        }
    }



    // Stores the chats and their participants, then links each participant to its chat.
    suspend fun saveChats(chats: List<ChatList>) {
        val chatEntities = chats.map { chat ->
            ChatEntity(
                chat.id,
                chat.name,
                chat.description,
                chat.status,
                chat.forwardPath,
                chat.messageCount.toInt(),
                chat.chatType,
                chat.updatedAt,
                chat.isMuted,
                chat.unreadCount,
                chat.participantCount,
                chat.sortOrder,
                chat.isArchived,
                chat.tags,
                chat.roomId,
                chat.avatar,
                chat.lastActivityAt
            )
        }

        // Participants from all chats go into one list. Someone in several chats appears once per
        // chat.
        val participantEntities = chats.flatMap { chat ->
            chat.participants.map { p ->
                ChatParticipant(
                    p.id,
                    p.profileUrl,
                    p.profileImageId,
                    p.userName,
                    p.activated,
                    p.role,
                    p.profile,
                    ""
                )
            }
        }


        // Chats and participants are written together first, so both rows exist before any link is
        // inserted. An empty list still runs this transaction with empty lists.
        runInTransaction(database.db, ChatInsertAction(0, database, chatEntities,
            participantEntities))

        // Each chat's links use their own transaction. If one fails partway, links already written
        // for earlier chats stay in place.
        chats.forEach { chat ->
            val participants = chat.participants.map { p ->
                ChatParticipantEntity(
                    chat.id,
                    p.id
                )
            }
            runInTransaction(database.db, ChatInsertQuery(2, database, participants))
        }
    }

}
