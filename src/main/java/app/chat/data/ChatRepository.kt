package app.chat.data

import chat.remote.ChatApi
import app.chat.db.ChatDatabase
import app.chat.db.ChatInsertAction
import app.chat.entities.ChatEntity
import app.mappers.DtoMapper
import app.chat.model.ChatList
import app.chat.model.toChatList
import app.reporter.ParticipantEntity
import app.reporter.ChatParticipantLink as ChatParticipantEntity
import classes.ClassesViewModel as ClassesRepository
import app.support.core.ChatInsertQuery
import a7.AppDispatchers
import app.core.helpers.runInTransaction
import network.NetworkMonitor
import app.socket.WebSocketFactory
import app.socket.ThreadConnection
import rooms.RoomsInfoRepository
import kotlinx.coroutines.flow.MutableStateFlow
import app.chat.data.models.ChatMessage
import app.chat.data.models.ChatThread
import app.chat.data.models.ChatThreadInfo
import app.chat.data.models.ChatThreadMessages
import logging.LogProvider
import app.network.ChatLocalSource
import app.network.RemoteKeysDao
import com.branelor.chat.provider.domain.models.ChatParticipant as ChatThreadMessageParticipant
import app.remote.safeApiCall
import app.remote.safeApiRequest
import app.reporter.ChatParticipantLink
import app.storage.RemoteKeyEntity
import app.style.ApiResult
import app.result.ChatResultState as ChatResult
import core.FlagManager
import utils.ChatUtils.areNotSame
import utils.ChatUtils.hasSingleItem as hasOneItem
import extensions.isTrue
import utils.ChatUtils.isValidId
import com.branelor.chat.provider.domain.models.Message
import com.branelor.chat.provider.repository.remote.models.BodyDTO
import com.branelor.chat.provider.repository.remote.models.ChatThreadMessagesDTO
import com.branelor.chat.provider.repository.remote.models.LastMessageReadAtDTO
import com.branelor.chat.provider.repository.remote.models.MercurySubscriptionDisconnectCommand
import com.google.gson.Gson
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * The chat's one repository: the messages list (its pages, token and stored threads) and each
 * thread (messages with their paging keys, sending and resending, translations, flags, read
 * receipts, members and the live socket subscription). The list side's code and the thread side's
 * code (which calls it ChatThreadRepository) both use it.
 */
class ChatRepository(
    val api: ChatApi,
    val database: ChatDatabase,
    val mapper: DtoMapper,
    val classesRepository: ClassesRepository,
    roomsInfoRepository: RoomsInfoRepository,
    networkMonitor: NetworkMonitor,
    val webSocketFactory: WebSocketFactory,
    val dispatchersProvider: AppDispatchers,
    val flagManager: FlagManager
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
                ParticipantEntity(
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

    /**
     * SupervisorJob keeps one failed launch (a database write or a socket setup) from cancelling
     * the other coroutines in this scope.
     */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Each thread id maps to one shared connection, and its ref field counts the subscribers still
     * using it.
     */
    val webSocketsByThreadId = hashMapOf<String, ThreadConnection>()

    /**
     * The user's own messages as the socket brings them back, so a sender can see its message
     * delivered; the latest few are replayed to a sender that starts waiting just after.
     */
    val typingStatus = MutableSharedFlow<Message>(replay = 16, extraBufferCapacity = 64)
    val typingStatusFlow: SharedFlow<Message> get() = typingStatus

    /**
     * The messages list's live changes: a newer list of the class's threads, and newer unread
     * counts by thread id. The list screen shows each as it comes (nothing sends them yet).
     */
    val messagesList = MutableSharedFlow<List<com.branelor.chat.models.MessageThread>>()
    val repliesMap = MutableSharedFlow<Map<String, Int>>()

    private val currentThreadState = MutableStateFlow<ChatThreadInfo?>(null)

    val chatThreadMercuryId = UUID.randomUUID()
    val gson: Gson = Gson()

    /** The thread side's DAOs, over the same database as the list. */
    val messagesThreadDao: ChatLocalSource = ChatLocalSource(database.db)
    val messagesListDao: ChatDatabase = database

    /** The list's DAO, under the name the list's own queries read it by. */
    val chatDao: ChatDatabase get() = database
    private val remoteKeysDao: RemoteKeysDao = RemoteKeysDao(database.db)

    /** The mapper, under the name ResendMessageJob reads it by. */
    val messageMapper: DtoMapper get() = mapper

    /** The thread messages' DAO, under the name the thread helpers use. */
    val localSource: ChatLocalSource get() = messagesThreadDao

    private val unreadFlow = MutableStateFlow(0)
    fun handleLastReadReceived(socketData: String?) {
        val socketMessage = gson.fromJson(socketData, BodyDTO::class.java)
        val messageDTO = gson.fromJson(socketMessage.payload, LastMessageReadAtDTO::class.java)
        // The write is launched, so unreadFlow can change before the new read time is stored.
        scope.launch { UpdateLastReadAt(this@ChatRepository, messageDTO)() }
        // Emits the sequence number before it is incremented.
        unreadFlow.value = readSequence++
    }

    private var readSequence = 0
    /**
     * The user id is read once, when the repository is built, so later changes to roomsInfo are
     * not seen here.
     */
    val currentUserId = roomsInfoRepository.roomsInfo.value.userId
    fun logSocketError(error: Throwable?) {
        LogProvider.logger.d("Error occurred : ${error?.message}")
    }

    suspend fun setMessageFlagged(message: Message) = updateMessageFlag(message)

    private suspend fun updateMessageFlag(message: Message) {
        // Flag changes are written only for messages with a valid id.
        if (isValidId(message.id)) {
            messagesThreadDao.updateFlag(message.isFlagged, message.id)
        }
    }

    suspend fun deleteRemoteKeys(threadId: String) = remoteKeysDao.deleteByThreadId(threadId)
    val unreadCountFlow: StateFlow<Int> = unreadFlow

    suspend fun saveChatThread(chatThread: ChatThread) {
        val chatEntity = ChatEntity(
            chatThread.id,
            chatThread.classId,
            chatThread.className,
            chatThread.createdAt,
            chatThread.title,
            chatThread.unreadCount.toInt(),
            chatThread.lastMessage.content,
            chatThread.lastMessage.createdAt,
            false,
            0,
            chatThread.participantsCount,
            0,
            false,
            chatThread.participants.map { it.participantId },
            chatThread.ownerId,
            chatThread.status,
            chatThread.updatedAt,
        )

        val chatParticipant = with(mapper) {
            chatThread.participants.map { it.toParticipantEntity(chatThread.participants) }
        }

        // The thread and participant rows are written before the links that refer to them.
        messagesListDao.insertChatThread(listOf(chatEntity), chatParticipant)

        val links = chatParticipant.map { ChatParticipantLink(chatEntity.id, it.id) }

        messagesListDao.insertLinks(links)
    }

    suspend fun loadMessages(
        chatThreadId: String, userId: String, date: Long, cursor: String?
    ): ChatResult<ChatThreadMessages> {

        val result = safeApiRequest {
            FetchMessagesWithFilter(this, chatThreadId, userId, date, cursor.orEmpty())()
        }

        // Any result other than ChatLoaded is reported as an error with no message.
        if (result is ChatResult.ChatLoaded) {
            val response: ChatThreadMessagesDTO? = result.value

            val domainMessage = with(mapper) { response.toChatThreadMessages() }
            val players = arrayListOf<ChatThreadMessageParticipant>()
            val participants = response?.participants.orEmpty()
            for (participant in participants) {
                players.add(with(mapper) { participant.toParticipant() })
            }
            // A single participant gives the title by full name; otherwise all names are joined.
            val threadTitle: String =
                if (hasOneItem(participants)) {
                    participants.takeIf { it.isNotEmpty() }
                        ?.firstOrNull()
                        ?.let { "${it.firstName} ${it.lastName}" } ?: ""
                } else {
                    // Names are sorted by first name and joined with the default ", " separator,
                    // for example "Ann Lee, Bob Ray". No participants gives an empty title.
                    participants.sortedBy { it.firstName }
                        .joinToString { "${it.firstName} ${it.lastName}" }
                }
            updateCurrentThreadInfo(chatThreadId, threadTitle)
            saveMessages(domainMessage.messages)

            saveMembers(players)

            // Each read time is written in its own launched coroutine, so this method can return
            // before those writes finish.
            players.forEach { participant ->
                val lastMessageReadDTO = LastMessageReadAtDTO(
                    threadId = chatThreadId,
                    userId = participant.id,
                    lastMessageReadAt = participant.lastMessageReadAt
                )
                scope.launch {
                    UpdateLastReadAt(this@ChatRepository, lastMessageReadDTO)()
                }
            }

            return ChatResult.ChatLoaded(
                domainMessage
            )
        }
        return ChatResult.ChatError(message = null)
    }

    suspend fun saveMessages(messages: List<Message>) {

        val messagesDb = messages.map {
            with(mapper) { it.toMessageEntity() }
        }

        messagesThreadDao.insertMessages(messagesDb)

        // Each sender is stored as a participant with an empty participant list.
        messages.map {
            with(mapper) {

                val participantEntity = it.createdBy.toParticipantEntity(listOf())

                messagesThreadDao.insertParticipant(participantEntity)
            }
        }
    }

    suspend fun insertRemoteKey(
        chatThreadId: String, threadTitle: String, messageId: String,
    ) {
        val remoteKeyEntity = RemoteKeyEntity(
            threadId = chatThreadId,
            threadTitle = threadTitle,
            nextKey = messageId,
        )
        remoteKeysDao.insert(remoteKeyEntity)
    }

    suspend fun getRemoteKeys(threadId: String?): RemoteKeyEntity? = remoteKeysDao.query(threadId)

    /**
     * Fetches a chat thread, updates the current thread info and saves the chat thread.
     *
     * @return ChatResult with the ChatThread if successful, otherwise an error.
     */
    suspend fun fetchChatThread(
        chatThreadId: String, participantIds: List<String>,
    ): ChatResult<ChatThread> {
        return when (val result = safeApiCall {
            api.fetchThreadDetails(chatThreadId, currentUserId, participantIds)
        }) {
            is ApiResult.Success -> {
                val chatThread = mapper.toChatThread(currentUserId, result.data)
                updateCurrentThreadInfo(chatThread.id, chatThread.title)
                saveChatThread(chatThread)
                ChatResult.ChatLoaded(chatThread)
            }

            is ApiResult.HttpError -> ChatResult.ChatError(message = null, code = result.code)

            is ApiResult.NetworkError -> ChatResult.ChatError(message = null, code = result.code)
        }
    }

    private fun updateCurrentThreadInfo(id: String?, title: String?) {
        // The state changes only for a valid id whose title differs from the stored one. A null
        // title is stored as an empty string.
        id.takeIf { isValidId(it) }
            ?.takeIf { areNotSame(title, currentThreadState.value?.title) }
            ?.let { currentThreadState.value = ChatThreadInfo(it, title.orEmpty()) }
    }


    /**
     * Unlike fetchChatThread, this neither updates the current thread info nor saves the thread.
     * The mapping uses currentUserId, not the userId argument.
     */
    suspend fun fetchThreadDetails(
        classId: String?, userId: String, participantIds: List<String>,
    ): ChatResult<ChatThread> {
        return when (val result = safeApiCall {
            api.fetchThreadDetails(
                classId,
                userId,
                participantIds
            )
        }) {
            is ApiResult.Success -> {
                val chatThread = mapper.toChatThread(currentUserId, result.data)

                ChatResult.ChatLoaded(chatThread)
            }

            is ApiResult.HttpError -> ChatResult.ChatError(message = null, code = result.code)

            is ApiResult.NetworkError -> ChatResult.ChatError(message = null, code = result.code)
        }
    }

    private suspend fun saveMembers(participants: List<ChatThreadMessageParticipant>) {
        participants.map { participant ->
            with(mapper) {
                participant.toParticipantEntity(participants)
            }
        }.let { participantsEntity ->
            messagesThreadDao.insertParticipants(participantsEntity)
        }
    }

    suspend fun getChatThread(messageId: String) =
        with(mapper) { messagesThreadDao.getChatThread(messageId).toChatThreadEntity() }


    suspend fun saveMessage(message: Message): Long {
        // The sender is stored before the message, and the id returned by insertMessage is passed
        // back to the caller.
        val chatParticipantEntity = with(mapper) {
            message.createdBy.toParticipantEntity(listOf())
        }
        messagesThreadDao.insertParticipant(chatParticipantEntity)
        val messageEntity = with(mapper) {
            message.toMessageEntity()
        }

        return messagesThreadDao.insertMessage(messageEntity)

    }

    suspend fun sendMessage(message: Message, imageUris: Boolean): ChatResult<Nothing> {
        return when (val nothing = safeApiCall {
            SendMessageCall(this, message, imageUris)()
        }) {
            is ApiResult.Success -> ChatResult.ChatLoaded(null)
            is ApiResult.HttpError -> ChatResult.ChatError(message = null, code = nothing.code)
            is ApiResult.NetworkError -> ChatResult.ChatError(message = null, code = nothing.code)
        }
    }


    /**
     * Subscribes to updates of a chat thread. The socket connection of a thread is shared
     * and counts how many consumers are interested in it.
     */
    fun subscribeToChatThread(classId: String, chatThreadId: String, userId: String) {
        scope.launch {
            // A null title is passed, so any existing title is judged against null before it is
            // replaced.
            updateCurrentThreadInfo(chatThreadId, null)
        }
        scope.launch {
            // A new connection starts at ref 0, and the increment below applies to both new and
            // existing ones, so the first subscriber leaves ref at 1. The listener runs at once up
            // to its first wait, so the connection is in the map when the count goes up.
            synchronized(webSocketsByThreadId) {
                if (webSocketsByThreadId[chatThreadId] == null) {
                    launch(start = CoroutineStart.UNDISPATCHED) {
                        ThreadListenerCoroutine(scope, chatThreadId, classId, userId)
                    }
                }
                webSocketsByThreadId[chatThreadId]?.let { mediaReferences -> mediaReferences.ref++ }
            }
        }
    }

    /**
     * Unsubscribes from a chat thread, closing the WebSocket connection if no other
     * subscribers exist.
     *
     * @param chatThreadId The ID of the chat thread to unsubscribe from.
     */
    fun unsubscribeFromChatThread(chatThreadId: String) {
        synchronized(webSocketsByThreadId) {
        // The count is decremented first, and the socket is closed only when it reaches zero. The
        // result is null if the thread has no entry, and false if subscribers remain or closing
        // threw.
        val ref = webSocketsByThreadId[chatThreadId]?.let { connectionRef ->
            if (--connectionRef.ref == 0) {
                try {
                    connectionRef.mercury?.let { handle ->
                        // 1000 is the normal closure status code
                        handle.webSocket?.close(1000, null)
                        // The handle is cleared and its updates cancelled, so no further socket
                        // events are delivered for this thread.
                        handle.webSocket = null
                        handle.updates.cancel()
                    }
                    connectionRef.mercury = null
                    true
                } catch (e: Exception) {
                    false
                }
            } else {
                false
            }
        }

        // The disconnect command is sent and the map entry removed only after a successful close,
        // so a failed close keeps the entry in the map.
        if (ref.isTrue) {
            webSocketsByThreadId[chatThreadId]?.let {
                val disconnectCommand = MercurySubscriptionDisconnectCommand(
                    operationId = chatThreadMercuryId.toString()
                )

                // Every occurrence of the three characters backslash, backslash, n is removed from
                // the serialized command before it is sent.
                val commandAsString = Gson().toJson(disconnectCommand)

                it.send(
                    commandAsString.replace(
                        "\\\\n",
                        ""
                    )
                )
            }

            webSocketsByThreadId.remove(chatThreadId)
            // The thread's remote keys are dropped together with its last subscription.
            scope.launch {
                deleteRemoteKeys(chatThreadId)
            }
        }
        }
    }

    fun translateMessage(messageId: String, language: String): Flow<ApiResult<String>> =
        flow {
            emit(
                safeApiCall {
                    api.translateMessage(messageId, language)
                })
        }.flowOn(Dispatchers.IO)

    /** A message's translation into [language], as a result state of its id and text. */
    fun translateFlow(messageId: String, language: String): Flow<ChatResult<ChatMessage?>> =
        flow {
            emit(
                when (val result = safeApiCall { api.translateMessage(messageId, language) }) {
                    is ApiResult.Success -> ChatResult.ChatLoaded(ChatMessage(messageId, result.data))
                    is ApiResult.HttpError -> ChatResult.ChatError(null, null, result.code)
                    is ApiResult.NetworkError -> ChatResult.ChatError(null, null, result.code)
                }
            )
        }.flowOn(Dispatchers.IO)

    /**
     * Sends every stored message still waiting to go (status 1) or that failed to (2). One that
     * fails is kept with status 2 (failed, to be resent from the thread); if any failed, this
     * throws so that the background work ends as failed.
     */
    suspend fun syncMessageThreads() {
        var failed = 0
        for (entity in messagesThreadDao.getUnsentMessages()) {
            val message = with(mapper) { entity.toChatThreadEntity() }
            when (sendMessage(message, false)) {
                is ChatResult.ChatLoaded -> saveMessage(message.copy(status = 0))
                else -> {
                    saveMessage(message.copy(status = 2))
                    failed++
                }
            }
        }
        check(failed == 0) { "$failed message(s) could not be sent" }
    }

    fun onMessageStatusChanged(message: Message) {
        when (message.status) {
            // Status 1 adds a reference only to an existing connection and never opens one.
            // Statuses 2 and 3 release a reference, which can close the socket.
            1 -> synchronized(webSocketsByThreadId) {
                webSocketsByThreadId[message.chatThreadId]?.let { webSocketRef ->
                    webSocketRef.ref++
                }
            }

            2, 3 -> unsubscribeFromChatThread(
                chatThreadId = message.chatThreadId
            )

            else -> Unit
        }
    }

    // ---- The thread screen's view model ----

    /** Closes the open thread: its live socket subscription is released. */
    fun closeThread(chatThreadId: String) = unsubscribeFromChatThread(chatThreadId)

    /** Logs which chat screen the user looks at, in which class. */
    fun logScreenView(classId: String, screenName: String, userId: String) {
        LogProvider.logger.d("Screen $screenName (class $classId, user $userId)")
    }

    /** Removes a stored message (one that failed to send and that the user deletes). */
    suspend fun deleteMessage(deliveryId: String) = writeMessages("DELETE FROM messages WHERE delivery_id = ?", deliveryId)

    /** Stores [text] as the translation of message [messageId] into [language]; empty text forgets it. */
    suspend fun saveTranslation(messageId: String, text: String, language: String) =
        writeMessages("UPDATE messages SET translation = ?, translation_language = ? WHERE id = ?", text, language, messageId)

    private suspend fun writeMessages(sql: String, vararg args: String) = kotlinx.coroutines.withContext(Dispatchers.IO) {
        val db = database.db
        val statement = db.compileStatement(sql)
        args.forEachIndexed { index, arg -> statement.bindString(index + 1, arg) }
        // Through Room's transaction, so the thread's message flows see the change.
        db.beginTransaction()
        try {
            statement.executeUpdateDelete()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            statement.close()
        }
    }

    /** The members who have read [message] since it was written, from the thread's read receipts. */
    fun observeReadReceipts(message: Message) = ObserveReadReceipts(this, message)()

    /** The members who have not read [message] yet. */
    fun observeUnreadReceipts(message: Message) = ObserveUnreadReceipts(this, message)()

    /** Reports message [messageId] for [reason], with the user's [comment]; the stored message takes the flag the server gives it. */
    suspend fun flagMessage(chatThreadId: String, messageId: String, reason: String, comment: String = ""): Boolean =
        storeFlagged(safeApiCall { FlagMessageCall(this, messageId, chatThreadId, reason, comment)() })

    /** Removes the user's report [messageFlagId]; the stored message shows again. */
    suspend fun removeFlag(messageFlagId: String): Boolean =
        storeFlagged(safeApiCall { api.removeMessageFlag(messageFlagId) })

    suspend fun storeFlagged(result: ApiResult<com.branelor.chat.provider.repository.remote.models.MessageDTO>): Boolean {
        if (result !is ApiResult.Success) return false
        val message = mapper.toMessage(result.data)
        val stored = messagesThreadDao.getChatThread(message.deliveryId)
        saveMessage(message.copy(status = stored?.status ?: 0))
        return true
    }

    // ---- The messages list's view model ----

    /** The live connection of each subscribed thread, by thread id; the list screen closes them when it goes. */
    val sockets: HashMap<String, ThreadConnection> get() = webSocketsByThreadId

    /** The subscription id of each subscribed thread (all of this repository's share one), by thread id. */
    val subscriptionIds: Map<String, String>
        get() = webSocketsByThreadId.keys.associateWith { chatThreadMercuryId.toString() }

    /**
     * The threads of class [classId], as the server lists them: every page is read (page token
     * "" is the first, an empty next token ends), 20 a page, and stored with their members (which
     * a thread's members screen reads). A failed page ends the list there.
     */
    suspend fun classThreads(classId: String): List<chatlist.ChatDto> {
        val threads = ArrayList<chatlist.ChatDto>()
        var token = ""
        do {
            val result = ChatResultMapper(this, token, 20)()
            val page = (result as? ChatResult.ChatLoaded)?.data() ?: break
            threads += page.chat_thread.filter { it.classId == classId }
            kotlinx.coroutines.withContext(Dispatchers.IO) { saveChats(page.chat_thread.map { it.toChatList() }) }
            token = page.nextPageToken
        } while (token.isNotEmpty())
        return threads
    }
}

