package app.pbis

import app.behavior.FetchClassRewardsUseCase
import app.behavior.FetchStudentNotesUseCase
import app.behavior.FetchStudentOverviewUseCase
import app.rooms.RoomsStub
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.NotesSuccess
import repository.RewardsSuccess
import repository.StudentInfoError
import repository.StudentInfoSuccess

/** Jobs 28.1, 28.2, 28.4: the behavior use cases read rewards, points, incentives and notes from the server. */
@RunWith(RobolectricTestRunner::class)
class PbisRepositoryTest {
    private val stub = RoomsStub()
    private val repository = PbisRepository(stub.api())

    @After
    fun tearDown() = stub.shutdown()

    @Test
    fun overviewRewardsAndNotesOfAStudent() = runBlocking {
        val rewards = FetchClassRewardsUseCase(repository)("100") as RewardsSuccess
        assertEquals(listOf(50, 100), rewards.data.map { it.points })
        val student = (FetchStudentOverviewUseCase(repository)("100", "11") as StudentInfoSuccess).data
        // Points are the sum of the incentives given, lost points included.
        assertEquals(70, student.points)
        assertEquals(3, student.rewards.size)
        val notes = (FetchStudentNotesUseCase(repository)("11", "100") as NotesSuccess).data
        assertEquals("Sam led the group work today.", notes.first().studentNoteDate)
        assertEquals("7", notes.first().studentNoteComment)
    }

    @Test
    fun aStudentOutsideTheClassIsAnError() = runBlocking {
        assertTrue(FetchStudentOverviewUseCase(repository)("100", "10") is StudentInfoError)
    }
}
