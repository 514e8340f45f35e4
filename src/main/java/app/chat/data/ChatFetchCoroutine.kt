/*
 * Fetches one page of chat threads for a token through the repository's API.
 */
package app.chat.data

class ChatFetchCoroutine(
    private val repository: ChatRepository,
    private val token: String,
    private val page: Int
) {

    suspend operator fun invoke() = repository.api.fetchChatThreads(token, page)

}
