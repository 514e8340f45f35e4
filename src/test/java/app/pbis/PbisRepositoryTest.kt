package app.pbis

import app.behavior.FetchStudentNotesUseCase
import app.behavior.FetchStudentOverviewUseCase
import app.rooms.RoomsStub
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.NotesError
import repository.StudentInfoError

/** Only the student's own family (or teacher) reads their behavior records. */
@RunWith(RobolectricTestRunner::class)
class PbisRepositoryTest {
    /**
     * RoomsStub logs in with this address while it is being constructed, before the repository is
     * built over its Retrofit.
     */
    private val stub = RoomsStub("other@other.school")
    private val repository = PbisRepository(stub.api())

    @After
    fun tearDown() = stub.shutdown()

    @Test
    fun anotherFamilyCannotReadAStudentsRecords() = runBlocking {
        // The two use cases take the same pair of ids in opposite order.
        assertTrue(FetchStudentOverviewUseCase(repository)("100", "11") is StudentInfoError)
        assertTrue(FetchStudentNotesUseCase(repository)("11", "100") is NotesError)
    }
}
