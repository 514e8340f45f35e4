/*
 * Checks that turning in an assignment moves it from class 100's default classwork list to its
 * submitted list. ClassworkRepository serves as a page source factory, and firstPage loads its
 * first page directly from a new source. Between the two loads, the submission goes to the same
 * RoomsStub through SubmissionHistoryRepository, and only the filter is changed.
 */
package app.streams

import app.classwork.ClassworkRepository
import app.navigation.AssignmentNavigator
import app.paging.PageKeyedSource
import app.rooms.RoomsStub
import app.submissions.SubmissionHistoryRepository
import app.util.SharedHelpers
import com.branelor.classwork.ui.ClassWorkListItemType
import com.branelor.rooms.streams.provider.domain.StreamFilter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stream.StreamRepository

/** Work turned in leaves the to-do tab for the turned-in one. */
@RunWith(RobolectricTestRunner::class)
class ClassworkTabsTest {
    private val stub = RoomsStub()
    private val streams = StreamRepository(stub.api())
    private val navigator = AssignmentNavigator(Any(), 1)

    @After
    fun tearDown() = stub.shutdown()

    /**
     * Assumes the factory creates a PageKeyedSource, and loads page key 1 with 20 items while
     * blocking the thread.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> firstPage(factory: app.paging.PageSourceFactory<T>, pageSize: Int = 20) =
        runBlocking { (factory.create() as PageKeyedSource<T>).loadPage(1, pageSize) }

    @Test
    fun turnedInWorkMovesToTheSubmittedTab() = runBlocking {
        val factory = ClassworkRepository(navigator, streams).apply { classId = "100" }
        val toDo = firstPage(factory).items
        // With the default filter the list holds 501, then open assessment 701.
        assertEquals(listOf("501", "701"), toDo.map { it.id })
        assertEquals(ClassWorkListItemType.TYPE_OPEN_ASSESSMENT, toDo[1].type)
        SubmissionHistoryRepository(stub.api(), SharedHelpers()).submitAssignment("501", "Done", emptyList())
        // The same factory is reused with only the filter changed, so the next page is built from
        // the class id set above.
        factory.filter = StreamFilter.FILTER_SUBMITTED
        // After turning it in, 501 appears with 702 under the submitted filter.
        assertEquals(listOf("501", "702"), firstPage(factory).items.map { it.id })
    }
}
