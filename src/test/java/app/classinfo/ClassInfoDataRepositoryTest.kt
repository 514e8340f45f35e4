package app.classinfo

import app.classinfo.data.ClassInfoDataRepository
import app.classinfo.source.ClassInfoDataSource
import app.mapping.ResponseMapper
import app.result.ChatResultState.ChatError
import app.result.ChatResultState.ChatLoaded
import app.rooms.RoomsStub
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 25.1: a class's information page, with its teacher; an unknown class is an error. */
class ClassInfoDataRepositoryTest {
    private val stub = RoomsStub()
    private val repository = ClassInfoDataRepository(ClassInfoDataSource(stub.api()), ResponseMapper(13))

    @After
    fun tearDown() = stub.shutdown()

    @Test
    fun classPageWithItsTeacher() = runBlocking {
        val info = (repository.getClassInfo("100") as ChatLoaded).data!!
        assertEquals("Lab 2", info.room)
        assertEquals("Tess Teacher", info.teachers.single().fullName)
        assertTrue(repository.getClassInfo("999") is ChatError)
    }
}
