/*
 * Opens SelectWardClassFragment with isGuardian set and finds the SelectWardBottomSheet it adds to
 * the same fragment manager, then taps the one ward row. The first test checks that the ward
 * becomes selectedRoom and its classes load into classesByStudent. The second recreates the
 * hosting activity with the sheet open, then checks that exactly one sheet exists afterward and
 * that a pick still closes it.
 */
package com.branelor.app.classes_menu

import a7.AppDispatchers
import android.os.Looper
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.RecyclerView
import app.rooms.RoomsStub
import app.rooms.ScreenHost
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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
        // Waits for both the ward's classes and the sheet's removal, since the two need not happen
        // at the same moment.
        idleUntil { stub.classes.classesByStudent["11"] != null && manager.fragments.none { it is SelectWardBottomSheet } }
        assertEquals("11", stub.roomsInfo.selectedRoom.value.id)
        assertEquals(listOf("Biology 7A", "Maths 7A"), stub.classes.classesByStudent["11"]!!.map { it.className })
    }

    /** The ward sheet open as the screen turns stays the one sheet, and a ward picked in it closes it. */
    @Test
    fun theWardSheetOpenAsTheScreenTurnsStaysOne() {
        val viewModel = WardClassesViewModel(stub.auth, stub.roomsInfo, stub.classes, AppDispatchers(), BadgesNotifier(stub.api(), stub.classes))
        val screen = Robolectric.buildActivity(ScreenHost::class.java).setup()
        // Registers the prepared view model in the activity's store before the fragment is added,
        // so the fragment finds this instance.
        ViewModelProvider(screen.get(), viewModelFactory { initializer { viewModel } })[WardClassesViewModel::class.java]
        screen.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, SelectWardClassFragment().apply { arguments = bundleOf("isGuardian" to true) }).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        // Rebuilds the activity with the sheet open; single() below fails if the restored fragment
        // adds a second sheet.
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // Read again after recreate, since the manager belongs to the new activity.
        val manager = screen.get().supportFragmentManager
        val list = manager.fragments.filterIsInstance<SelectWardBottomSheet>().single().requireView().findViewById<RecyclerView>(R.id.rv_list)
        idleUntil { list.childCount == 1 }
        list.getChildAt(0).performClick()
        idleUntil { manager.fragments.none { it is SelectWardBottomSheet } }
    }
}
