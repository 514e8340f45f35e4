package app.athletics

import app.context.ContextKey
import app.mapper.AthleticsRepository
import app.paging.PageKeyedSource
import app.paging.PageResult
import app.paging.PageSourceFactory
import app.result.ChatResultState
import athletics.AthleticsPage
import athletics.AthleticsScore
import filters.FilterItem

/**
 * The athletics list's page sources: each one loads the games of [selectedDate] in the categories
 * of [filterIds] (ids, or the picked ones of [categories]; none: all), 20 a page, through
 * [repository]. The view model sets both and then invalidates, so the next source loads with them.
 */
class AthleticsMapper(
    private val repository: AthleticsRepository,
    @Suppress("unused") private val key: ContextKey,
) : PageSourceFactory<AthleticsScore>() {
    val filterIds: MutableList<Any> = ArrayList()
    var selectedDate: String? = null

    /** The categories the server offers as filters ([FilterItem]s, the picked ones selected), filled by the first page. */
    val categories: ArrayList<Any> = ArrayList()

    override fun createSource(): PageKeyedSource<AthleticsScore> {
        val date = selectedDate?.takeIf { it.isNotBlank() }
        val ids = filterIds.mapNotNull { if (it is FilterItem) it.id.takeIf { _ -> it.selected } else it }
        val filter = ids.takeIf { it.isNotEmpty() }?.joinToString(",", "[", "]")
        return object : PageKeyedSource<AthleticsScore>(PAGE_SIZE) {
            override suspend fun loadPage(page: Int, pageSize: Int): PageResult<AthleticsScore> {
                val result = repository.getPage(page, date, filter, pageSize)
                if (result is ChatResultState.ChatError) throw IllegalStateException(result.message)
                val athleticsPage = result.data as AthleticsPage
                synchronized(categories) {
                    if (categories.isEmpty()) categories.addAll(athleticsPage.filters.map { FilterItem(it.id, it.name) })
                }
                return PageResult(athleticsPage.items, athleticsPage.totalPages)
            }
        }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
