/*
 * Shows ClassInfoFragment with a view model that reads the class page from ClassInfoDataSource on
 * the stub server and the selected class from the stub's class list. It then waits until the room
 * and the teacher appear on screen.
 */
package com.branelor.rooms.class_info.ui

import android.widget.TextView
import app.classinfo.ClassInfoRepository
import app.classinfo.data.ClassInfoDataRepository
import app.classinfo.source.ClassInfoDataSource
import app.context.ContextKey
import app.mapping.ResponseMapper
import app.rooms.RoomsStub
import app.rooms.ScreenApp
import app.rooms.idleUntil
import app.rooms.show
import com.branelor.arviola.R
import kotlinx.coroutines.GlobalScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** On screen: the selected class's page as the server holds it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ScreenApp::class)
class ClassInfoFragmentTest {
    private val stub = RoomsStub()

    @After
    fun tearDown() = stub.shutdown()

    @Test
    fun theScreenShowsTheSelectedClassesPage() {
        val repository = ClassInfoDataRepository(ClassInfoDataSource(stub.api()), ResponseMapper(13))
        val viewModel = ClassInfoViewModel(ClassInfoRepository(stub.classes), repository, ContextKey(), GlobalScope)
        val view = show(ClassInfoFragment(), viewModel).requireView()
        // The page loads after the fragment is shown, so the test polls the room line. Once the
        // room is shown, it reads the teacher line a single time.
        idleUntil { view.findViewById<TextView>(R.id.tv_room).text.toString() == "Room: Lab 2" }
        assertEquals("Tess Teacher", view.findViewById<TextView>(R.id.tv_teachers).text.toString())
    }
}
