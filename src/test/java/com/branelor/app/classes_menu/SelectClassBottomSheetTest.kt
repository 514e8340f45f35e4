/*
 * Shows SelectClassBottomSheet over a host fragment backed by a WardClassesViewModel wired to
 * RoomsStub. It waits for the sheet's RecyclerView rows to match the two classes, taps the second,
 * and checks both the selection and the callback.
 */
package com.branelor.app.classes_menu

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import a7.AppDispatchers
import app.rooms.RoomsStub
import app.rooms.ScreenApp
import app.rooms.idleUntil
import app.rooms.show
import badges.BadgesNotifier
import com.branelor.arviola.R
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** On screen: the class sheet lists the classes the server holds; a tapped one is selected and the host told. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ScreenApp::class)
class SelectClassBottomSheetTest {
    private val stub = RoomsStub()

    @After
    fun tearDown() = stub.shutdown()

    @Test
    fun aTappedClassIsSelected() {
        val viewModel = WardClassesViewModel(stub.auth, stub.roomsInfo, stub.classes, AppDispatchers(), BadgesNotifier(stub.api(), stub.classes))
        val activity = show(Fragment(), viewModel).requireActivity()
        var told = false
        SelectClassBottomSheet.show(activity.supportFragmentManager) { told = true }
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<SelectClassBottomSheet>().single()
        // Each call advances the main looper by 20 ms before reading the children, so repeated
        // calls from idleUntil give the list time to bind.
        fun rows() = sheet.requireView().findViewById<RecyclerView>(R.id.rv_classes).let { rv ->
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            (0 until rv.childCount).map { rv.getChildAt(it) }
        }
        idleUntil { rows().map { it.findViewById<TextView>(R.id.itemTitle).text.toString() } == listOf("Biology 7A", "Maths 7A") }
        // Row 1 is Maths 7A, which the next wait expects to be selected as id 101.
        rows()[1].performClick()
        idleUntil { stub.classes.selectedClass.value.data.id == "101" }
        assertTrue(told)
    }
}
