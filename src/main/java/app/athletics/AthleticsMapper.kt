package app.athletics

import app.context.ContextKey
import app.mapper.AthleticsRepository
import app.paging.PageKeyedSource
import app.paging.PageResult
import app.paging.PageSourceFactory
import app.result.ChatResultState
import athletics.AthleticsPage
import athletics.AthleticsScore

/**
 * The athletics list's page sources: each one loads the games of [selectedDate] in the categories
 * of [filterIds] (none set: all), 20 a page, through [repository]. The view model sets both and
 * then invalidates, so the next source loads with them.
 */
class AthleticsMapper(
    private val repository: AthleticsRepository,
    @Suppress("unused") private val key: ContextKey,
) : PageSourceFactory<AthleticsScore>() {
    val filterIds: MutableList<Any> = ArrayList()
    var selectedDate: String? = null

    override fun createSource(): PageKeyedSource<AthleticsScore> {
        val date = selectedDate?.takeIf { it.isNotBlank() }
        val filter = filterIds.takeIf { it.isNotEmpty() }?.joinToString(",", "[", "]")
        return object : PageKeyedSource<AthleticsScore>(PAGE_SIZE) {
            override suspend fun loadPage(page: Int, pageSize: Int): PageResult<AthleticsScore> {
                val result = repository.getPage(page, date, filter, pageSize)
                if (result is ChatResultState.ChatError) throw IllegalStateException(result.message)
                val athleticsPage = result.data as AthleticsPage
                return PageResult(athleticsPage.items, athleticsPage.totalPages)
            }
        }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
