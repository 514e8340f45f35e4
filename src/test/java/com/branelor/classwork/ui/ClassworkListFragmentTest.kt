package com.branelor.classwork.ui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.classwork.ClassworkRepository
import app.navigation.AssignmentNavigator
import app.rooms.RoomsStub
import app.rooms.ScreenApp
import app.rooms.idleUntil
import app.rooms.show
import badges.BadgesNotifier
import com.branelor.arviola.R
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stream.StreamRepository

/** Job 23.1 on screen: the class's work the server holds shows in the list, by tab. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ScreenApp::class)
class ClassworkListFragmentTest {
    private val stub = RoomsStub()

    @After
    fun tearDown() = stub.shutdown()

    @Test
    fun theListShowsTheTabsWorkFromTheServer() {
        val viewModel = ClassworkListViewModel(
            stub.auth, stub.classes,
            ClassworkRepository(AssignmentNavigator(Any(), 1), StreamRepository(stub.api())),
            BadgesNotifier(stub.api(), stub.classes),
        )
        val view = show(ClassworkListFragment(), viewModel).requireView()
        val list = view.findViewById<RecyclerView>(R.id.rv_classwork)
        fun titles() = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_title).text.toString() }
        idleUntil { titles() == listOf("Cell diagram", "Cells quiz") }
        view.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        idleUntil { titles() == listOf("Cells quiz (retake)") }
    }
}
