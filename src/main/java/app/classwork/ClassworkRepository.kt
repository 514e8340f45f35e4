package app.classwork

import app.navigation.AssignmentNavigator
import app.paging.PageKeyedSource
import app.paging.PageResult
import app.paging.PageSourceFactory
import com.branelor.classwork.ui.ClassroomClassWorks
import com.branelor.rooms.streams.provider.domain.StreamFilter
import stream.StreamRepository

/**
 * The classwork list's page sources, 20 items a page: class [classId]'s assignments and assessments
 * that [filter] selects (to do, or turned in), through [titleProvider], mapped by [assignmentNavigator].
 */
class ClassworkRepository(
    private val assignmentNavigator: AssignmentNavigator,
    private val titleProvider: StreamRepository,
) : PageSourceFactory<ClassroomClassWorks>() {
    @Volatile
    var classId: String = ""

    @Volatile
    var filter: StreamFilter = StreamFilter.FILTER_CREATED

    override fun createSource(): PageKeyedSource<ClassroomClassWorks> {
        val classId = classId
        val filter = filter.code
        return object : PageKeyedSource<ClassroomClassWorks>(PAGE_SIZE) {
            override suspend fun loadPage(page: Int, pageSize: Int): PageResult<ClassroomClassWorks> {
                val result = titleProvider.getClasswork(classId, filter, page, pageSize)
                return PageResult(result.items.map(assignmentNavigator::toClasswork), result.totalPages)
            }
        }
    }

    /** Drops the loaded pages and the kept failure, so the list loads again from the first page. */
    fun clearCache() {
        clear()
        invalidate()
    }

    /** Back to the first tab's list, loaded again. */
    fun reset() {
        filter = StreamFilter.FILTER_CREATED
        invalidate()
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
