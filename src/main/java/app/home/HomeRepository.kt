/*
 * Fetches the home cards and wraps them in a ChatResultState: loaded with the converted cards,
 * where missing cards read as an empty list.
 */
package app.home

import app.home.converter.HomeConverter
import app.result.ChatResultState
import java.io.IOException
import retrofit2.HttpException

/** Loads the home page's cards through [api], converted by [converter]. */
class HomeRepository(private val api: HomeApi, private val converter: HomeConverter) {
    suspend fun getHome(): ChatResultState<List<HomeCard>> = try {
        ChatResultState.ChatLoaded(converter.convert(api.getHome().cards.orEmpty()))
    } catch (e: HttpException) {
        ChatResultState.ChatError(message = e.message(), code = e.code())
    } catch (e: IOException) {
        ChatResultState.ChatError(message = e.message)
    }
}
