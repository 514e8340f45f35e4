/*
 * Invoking it calls the API's removeMessageFlag with the given token.
 */
package app.chat.data

class ChatListFetchCoroutine(
    private val repository: ChatRepository,
    private val token: String
) {

    suspend operator fun invoke() = repository.api.removeMessageFlag(token)

}
