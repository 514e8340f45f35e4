/*
 * Checks that ClassInfoViewModel follows the class selection held by RoomsStub's classes. It waits
 * for the first selected class to load with room "Lab 2" and one teacher. It then selects class
 * "101", waits for "Room 14", and finally asks the shared repository for an id it cannot resolve.
 * Each wait polls the view model's state with idleUntil.
 */
package app.classinfo

import app.classinfo.data.ClassInfoDataRepository
import app.classinfo.source.ClassInfoDataSource
import app.context.ContextKey
import app.mapping.ResponseMapper
import app.result.ChatResultState.ChatError
import app.result.ChatResultState.ChatLoaded
import app.rooms.RoomsStub
import app.rooms.idleUntil
import com.branelor.rooms.class_info.ui.ClassInfoViewModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The page of the class selected in the rooms menu, again when another is selected. */
@RunWith(RobolectricTestRunner::class)
class ClassInfoTest {
    private val stub = RoomsStub()
    /**
     * The same repository feeds the view model and is also called directly at the end of the test.
     */
    private val repository = ClassInfoDataRepository(ClassInfoDataSource(stub.api()), ResponseMapper(13))

    @After
    fun tearDown() = stub.shutdown()

    @Test
    fun pageOfTheSelectedClass() {
        val classes = stub.classes
        val vm = ClassInfoViewModel(ClassInfoRepository(classes), repository, ContextKey(), GlobalScope)
        idleUntil { (vm.classInfo.value as? ChatLoaded)?.data?.room == "Lab 2" }
        assertEquals("Tess Teacher", vm.classInfo.value.data!!.teachers.single().fullName)
        // The selection call runs inside runBlocking, so it returns before the wait for the new
        // room begins.
        runBlocking { classes.selectClass(classes.classes.value.first { it.id == "101" }) }
        idleUntil { (vm.classInfo.value as? ChatLoaded)?.data?.room == "Room 14" }
        // Id "999" must come back as ChatError, not ChatLoaded.
        assertEquals(true, runBlocking { repository.getClassInfo("999") } is ChatError)
    }
}
