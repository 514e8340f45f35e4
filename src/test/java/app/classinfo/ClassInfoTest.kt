package app.classinfo

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.classinfo.data.ClassInfoDataRepository
import app.classinfo.source.ClassInfoDataSource
import app.context.ContextKey
import app.mapping.ResponseMapper
import app.net2.LmsRequestInterceptor
import app.result.ChatResultState.ChatError
import app.result.ChatResultState.ChatLoaded
import app.rooms.RoomsStub
import app.rooms.idleUntil
import classes.ClassesViewModel
import classes.model.ClassSelection
import com.branelor.rooms.class_info.ui.ClassInfoViewModel
import core.FlagManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import mappers.ClassesMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 25.1: the page of the class selected in the rooms menu, again when another is selected. */
@RunWith(RobolectricTestRunner::class)
class ClassInfoTest {
    private val stub = RoomsStub()
    private val repository = ClassInfoDataRepository(ClassInfoDataSource(stub.api()), ResponseMapper(13))

    @After
    fun tearDown() = stub.shutdown()

    @Test
    fun pageOfTheSelectedClass() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val classes = ClassesViewModel(LmsRequestInterceptor(), stub.api(), ClassesMapper(), GlobalScope, FlagManager(context))
        classes.mutableClasses.value = listOf(ClassSelection("Biology 7A", id = "100"), ClassSelection("Maths 7A", id = "101"))
        val vm = ClassInfoViewModel(ClassInfoRepository(classes), repository, ContextKey(), GlobalScope)
        runBlocking { classes.selectClass(classes.classes.value[0]) }
        idleUntil { (vm.classInfo.value as? ChatLoaded)?.data?.room == "Lab 2" }
        assertEquals("Tess Teacher", vm.classInfo.value.data!!.teachers.single().fullName)
        runBlocking { classes.selectClass(classes.classes.value[1]) }
        idleUntil { (vm.classInfo.value as? ChatLoaded)?.data?.room == "Room 14" }
        assertEquals(true, runBlocking { repository.getClassInfo("999") } is ChatError)
    }
}
