package com.branelor.app.classes_menu

import a7.AppDispatchers
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.rooms.RoomsStub
import app.rooms.ScreenApp
import app.rooms.idleUntil
import app.rooms.show
import badges.BadgesNotifier
import com.branelor.app.classes_menu.wards.SelectWardBottomSheet
import com.branelor.arviola.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** On screen: opened for a guardian (as `action_global_select_ward` opens it), the picker lists the wards; a picked ward's classes load. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ScreenApp::class)
class SelectWardClassFragmentTest {
    private val stub = RoomsStub()

    @After
    fun tearDown() = stub.shutdown()

    @Test
    fun aPickedWardListsThatStudentsClasses() {
        val viewModel = WardClassesViewModel(stub.auth, stub.roomsInfo, stub.classes, AppDispatchers(), BadgesNotifier(stub.api(), stub.classes))
        val fragment = show(SelectWardClassFragment().apply { arguments = bundleOf("isGuardian" to true) }, viewModel)
        val manager = fragment.parentFragmentManager
        val list = manager.fragments.filterIsInstance<SelectWardBottomSheet>().single().requireView().findViewById<RecyclerView>(R.id.rv_list)
        idleUntil { list.childCount == 1 }
        assertEquals("Sam Student", list.getChildAt(0).findViewById<TextView>(R.id.tvStudentName).text.toString())

        list.getChildAt(0).performClick()
        idleUntil { stub.classes.classesByStudent["11"] != null && manager.fragments.none { it is SelectWardBottomSheet } }
        assertEquals("11", stub.roomsInfo.selectedRoom.value.id)
        assertEquals(listOf("Biology 7A", "Maths 7A"), stub.classes.classesByStudent["11"]!!.map { it.className })
    }
}
