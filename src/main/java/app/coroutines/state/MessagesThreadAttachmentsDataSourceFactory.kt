package app.coroutines.state

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import app.chat.data.ChatRepository
import app.chat.data.LoadMessagesCall
import app.chat.data.toChatThreadMessages
import app.chat.messages.ChatMapper
import app.remote.safeApiCall
import app.result.ChatResultState
import app.style.ApiResult
import attachments.Attachment
import kotlinx.coroutines.runBlocking

/**
 * The pages of a thread's attachments for its attachments screen: the thread's messages that carry
 * files, newest first, each page after the cursor of the one before. [chatThreadId] picks the
 * thread; [refresh] loads it again from the first page.
 */
class MessagesThreadAttachmentsDataSourceFactory(
    val repository: ChatRepository,
    val mapper: ChatMapper,
) : DataSource.Factory<String, Attachment>() {

    var chatThreadId: String = ""

    /** The data source of the current list, for its load states. */
    val sourceLiveData = MutableLiveData<MessagesThreadAttachmentsDataSource>()

    override fun create(): DataSource<String, Attachment> =
        MessagesThreadAttachmentsDataSource(chatThreadId).also { sourceLiveData.postValue(it) }

    /** Drops the loaded pages, so the list loads again from the newest attachment. */
    fun refresh() {
        sourceLiveData.value?.invalidate()
    }

    inner class MessagesThreadAttachmentsDataSource(private val threadId: String) : PageKeyedDataSource<String, Attachment>() {
        /** The state of the latest page load, and of the first one. */
        val resourceState = MutableLiveData<ChatResultState<Unit>>()
        val refreshState = MutableLiveData<ChatResultState<Unit>>()

        override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, Attachment>) {
            refreshState.postValue(ChatResultState.Loading())
            val page = load("")
            refreshState.postValue(if (page != null) ChatResultState.ChatLoaded(Unit) else ChatResultState.ChatError())
            if (page != null) callback.onResult(page.first, null, page.second)
        }

        override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, Attachment>) {
            load(params.key)?.let { callback.onResult(it.first, it.second) }
        }

        override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, Attachment>) = Unit

        /** One page after [cursor]: its attachments and the next page's cursor (null at the end). */
        private fun load(cursor: String): Pair<List<Attachment>, String?>? = runBlocking {
            resourceState.postValue(ChatResultState.Loading())
            when (val result = safeApiCall { LoadMessagesCall(repository, threadId, cursor)() }) {
                is ApiResult.Success -> {
                    resourceState.postValue(ChatResultState.ChatLoaded(Unit))
                    val page = result.data.toChatThreadMessages()
                    page.messages.flatMap { mapper.toMessageUI(it).messageAttachments } to page.nextCursor?.takeIf { it.isNotEmpty() }
                }
                is ApiResult.HttpError -> null.also { resourceState.postValue(ChatResultState.ChatError(code = result.code)) }
                is ApiResult.NetworkError -> null.also { resourceState.postValue(ChatResultState.ChatError(code = result.code)) }
            }
        }
    }
}
