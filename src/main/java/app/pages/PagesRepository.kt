package app.pages

import app.pages.data.PagesApi
import app.result.ChatResultState
import com.branelor.media.pages.provider.repository.remote.models.Page
import java.io.IOException

/**
 * Loads the pages section's page through [source] (the container hands the pages API over as the
 * section's source); a failure carries the server's or the network's message.
 */
class PagesRepository(private val source: PagesApi) {
    suspend fun getPage(): ChatResultState<Page> = try {
        val response = source.getPage()
        val page = response.body()
        if (response.isSuccessful && page != null) {
            ChatResultState.ChatLoaded(page)
        } else {
            ChatResultState.ChatError(message = response.message(), code = response.code())
        }
    } catch (e: IOException) {
        ChatResultState.ChatError(message = e.message)
    }
}
