package app.streams

import app.navigation.AssignmentNavigator
import app.paging.PageKeyedSource
import app.paging.PageResult
import app.paging.PageSourceFactory
import model.StreamUI
import model.TabType
import stream.StreamRepository

/**
 * The class stream's page sources, 20 posts a page: the posts of class [classId] that the selected
 * [tab] shows, through [titleProvider], mapped by [assignmentNavigator]. The stream view model sets
 * the class and the tab, and refreshes when either changes.
 */
class StreamsRepository(
    private val assignmentNavigator: AssignmentNavigator,
    private val titleProvider: StreamRepository,
) : PageSourceFactory<StreamUI>() {
    @Volatile
    var classId: String = ""

    @Volatile
    var tab: TabType = TabType.ALL_POSTS

    override fun createSource(): PageKeyedSource<StreamUI> {
        val classId = classId
        val filter = tab.filter
        return object : PageKeyedSource<StreamUI>(PAGE_SIZE) {
            override suspend fun loadPage(page: Int, pageSize: Int): PageResult<StreamUI> {
                // No class selected yet (a later start, before the classes load): nothing to ask for.
                if (classId.isEmpty()) return PageResult(emptyList(), 0)
                val result = titleProvider.getStreams(classId, filter, page, pageSize)
                return PageResult(result.items.map(assignmentNavigator::toStreamUI), result.totalPages)
            }
        }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
