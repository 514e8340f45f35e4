/*
 * Shows the classwork list fragment against the rooms stub under Robolectric. It checks that the
 * rows match the server's work for each tab, and that tapping a row navigates with the item's id.
 * The second test hosts the list in a NavHostFragment with a two-destination graph, so the list's
 * toViewAssignmentFragment action has a target.
 */
package com.branelor.classwork.ui

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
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

/** On screen: the class's work the server holds shows in the list, by tab, and opens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ScreenApp::class)
class ClassworkListFragmentTest {
    private val stub = RoomsStub()

    @After
    fun tearDown() = stub.shutdown()

    /**
     * Each test builds its own view model over the same stub, so the list's tab and paging state
     * never carry over between tests.
     */
    private fun viewModel() = ClassworkListViewModel(
        stub.auth, stub.classes,
        ClassworkRepository(AssignmentNavigator(Any(), 1), StreamRepository(stub.api())),
        BadgesNotifier(stub.api(), stub.classes),
    )

    @Test
    fun theListShowsTheTabsWorkFromTheServer() {
        val view = show(ClassworkListFragment(), viewModel()).requireView()
        val list = view.findViewById<RecyclerView>(R.id.rv_classwork)
        fun titles() = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_title).text.toString() }
        // The first tab must show exactly these two items, in this order.
        idleUntil { titles() == listOf("Cell diagram", "Cells quiz") }
        // Selecting tab index 1 must replace the list with that tab's single item.
        view.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        idleUntil { titles() == listOf("Cells quiz (retake)") }
    }

    /** Tapping a row opens the assignment screen through the list's action. */
    @Test
    fun tappingARowOpensTheItem() {
        val host = show(NavHostFragment(), viewModel())
        host.navController.graph = host.navController.createGraph(1, 2) {
            fragment<ClassworkListFragment>(2) { action(R.id.toViewAssignmentFragment) { destinationId = 3 } }
            // Destination 3 is a bare Fragment, because the test only checks that navigation
            // reached it and what argument it carried.
            fragment<Fragment>(3)
        }
        // The list fragment is the host's primary navigation fragment once the graph has started
        // at destination 2.
        idleUntil { host.childFragmentManager.primaryNavigationFragment?.view?.findViewById<RecyclerView>(R.id.rv_classwork)?.childCount == 2 }
        host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.rv_classwork).getChildAt(0).performClick()
        idleUntil { host.navController.currentDestination?.id == 3 }
        // Row 0 is the first item of the first tab, and its id 501 must arrive as the assignmentId
        // argument.
        assertEquals("501", host.navController.currentBackStackEntry!!.arguments!!.getString("assignmentId"))
    }
}
