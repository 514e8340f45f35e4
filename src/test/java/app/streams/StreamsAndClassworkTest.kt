package app.streams

import app.classwork.ClassworkRepository
import app.navigation.AssignmentNavigator
import app.paging.PageKeyedSource
import app.result.ChatResultState.ChatLoaded
import app.rooms.RoomsStub
import app.submissions.SubmissionHistoryRepository
import app.util.SharedHelpers
import com.branelor.classwork.ui.ClassWorkListItemType
import com.branelor.rooms.streams.provider.domain.StreamFilter
import kotlinx.coroutines.runBlocking
import model.TabType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stream.StreamRepository

/** Jobs 23.1, 24.1 and 24.2: the stream by tab, the classwork tabs, and a post's translation. */
@RunWith(RobolectricTestRunner::class)
class StreamsAndClassworkTest {
    private val stub = RoomsStub()
    private val streams = StreamRepository(stub.api())
    private val navigator = AssignmentNavigator(Any(), 1)

    @After
    fun tearDown() = stub.shutdown()

    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> firstPage(factory: app.paging.PageSourceFactory<T>, pageSize: Int = 20) =
        runBlocking { (factory.create() as PageKeyedSource<T>).loadPage(1, pageSize) }

    @Test
    fun streamTabsAndTranslation() = runBlocking {
        val factory = StreamsRepository(navigator, streams).apply { classId = "100" }
        assertEquals(listOf("s4", "s3", "s2", "s1"), firstPage(factory).items.map { it.id })
        assertEquals(2, firstPage(factory, 3).totalPages)
        factory.tab = TabType.ANNOUNCEMENTS
        assertEquals(listOf("Lab safety", "Welcome"), firstPage(factory).items.map { it.subject })
        val translated = (streams.translatePost("s1", "es") as ChatLoaded).data!!
        assertEquals("[es] Welcome to Biology!", translated.content)
    }

    @Test
    fun turnedInWorkMovesToTheSubmittedTab() = runBlocking {
        val factory = ClassworkRepository(navigator, streams).apply { classId = "100" }
        val toDo = firstPage(factory).items
        assertEquals(listOf("501", "701"), toDo.map { it.id })
        assertEquals(ClassWorkListItemType.TYPE_OPEN_ASSESSMENT, toDo[1].type)
        SubmissionHistoryRepository(stub.api(), SharedHelpers()).submitAssignment("501", "Done", emptyList())
        factory.filter = StreamFilter.FILTER_SUBMITTED
        assertEquals(listOf("501", "702"), firstPage(factory).items.map { it.id })
    }
}
