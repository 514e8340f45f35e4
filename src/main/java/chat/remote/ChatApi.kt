package chat.remote

import com.branelor.chat.provider.repository.remote.models.ChatListDTO
import com.branelor.chat.provider.repository.remote.models.ChatThreadDTO
import com.branelor.chat.provider.repository.remote.models.ChatThreadMessagesDTO
import com.branelor.chat.provider.repository.remote.models.CreateChatThreadDTO
import com.branelor.chat.provider.repository.remote.models.CreateChatThreadRequestBodyDTO
import com.branelor.chat.provider.repository.remote.models.FindChatThreadRequestBodyDTO
import com.branelor.chat.provider.repository.remote.models.FlagMessageApiDTO
import com.branelor.chat.provider.repository.remote.models.MarkMessageAsReadRequestDTO
import com.branelor.chat.provider.repository.remote.models.MessageDTO
import com.branelor.chat.provider.repository.remote.models.TranslateMessageRequestDTO
import com.branelor.chat.provider.repository.remote.models.TranslateMessageResponseDTO
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The chat server's HTTP API (on the rooms host): the thread list, threads, their messages,
 * sending, translating, flagging and read marks. The list side of the app knows it as
 * MessagesListApi and ComposeChatThreadApi; it is this one interface.
 */
interface ChatApi {

    /** One page of the user's threads; [token] is the page token of the previous page, empty for the first. */
    @GET("v1/chat_threads")
    suspend fun fetchChatThreads(@Query("page_token") token: String, @Query("page_size") page: Int): ChatListDTO

    /** A thread with its participants, as seen by [userId]. */
    @GET("v1/chat_threads/{chat_thread_id}")
    suspend fun fetchThreadDetails(
        @Path("chat_thread_id") chatThreadId: String?,
        @Query("user_id") userId: String,
        @Query("participant_ids") participantIds: List<String>,
    ): ChatThreadDTO

    @POST("v1/chat_threads")
    suspend fun createChatThread(@Body body: CreateChatThreadRequestBodyDTO): ChatThreadDTO

    /** The existing thread of a class and a student with the given participants (404 when none). */
    @POST("v1/chat_threads/find")
    suspend fun findChatThread(@Body body: FindChatThreadRequestBodyDTO): ChatThreadDTO

    /** A page of a thread's messages, newest first, older than [lastMessageId] (the cursor) when given. */
    @GET("v1/chat_threads/{chat_thread_id}/messages")
    suspend fun getChatMessages(
        @Path("chat_thread_id") chatThreadId: String,
        @Query("cursor") lastMessageId: String?,
        @Query("messages_filter") messageFilter: String,
        @Query("last_message_read_at") lastMessageReadAt: String,
    ): ChatThreadMessagesDTO

    /** [getChatMessages] for [userId], with the time of the read ([timestamp]) and the page cursor. */
    @GET("v1/chat_threads/{chat_thread_id}/messages")
    suspend fun getChatMessagesTranslated(
        @Path("chat_thread_id") chatThreadId: String,
        @Query("user_id") userId: String,
        @Query("messages_filter") messageFilter: String,
        @Query("last_message_read_at") lastMessageReadAt: String,
        @Query("date") timestamp: Long,
        @Query("cursor") messageId: String?,
    ): ChatThreadMessagesDTO

    /** Sends a message; the server answers with it as stored and pushes it to the thread's subscribers. */
    @POST("v1/chat_threads/{chat_thread_id}/messages")
    suspend fun sendMessage(@Path("chat_thread_id") chatThreadId: String, @Body body: CreateChatThreadDTO): MessageDTO

    @POST("v1/chat_threads/{chat_thread_id}/translate")
    suspend fun translateMessage(
        @Path("chat_thread_id") chatThreadId: String,
        @Body request: TranslateMessageRequestDTO,
    ): TranslateMessageResponseDTO

    /** The text of message [messageId] in [language]. */
    @GET("v1/messages/{message_id}/translation")
    suspend fun translateMessage(@Path("message_id") messageId: String, @Query("language") language: String): String

    /** Reports a message; it is hidden from the thread until the flag is removed. */
    @POST("v1/messages/{message_id}/flags")
    suspend fun flagMessage(@Path("message_id") messageId: String, @Body request: FlagMessageApiDTO): MessageDTO

    /** Removes the user's flag [token] (the message flag id), showing the message again. */
    @DELETE("v1/message_flags/{message_flag_id}")
    suspend fun removeMessageFlag(@Path("message_flag_id") token: String): MessageDTO

    @POST("v1/chat_threads/read")
    suspend fun markMessagesAsRead(@Body body: MarkMessageAsReadRequestDTO): Unit
}

/** The chat API under the name the list side's wiring uses. */
typealias MessagesListApi = ChatApi
