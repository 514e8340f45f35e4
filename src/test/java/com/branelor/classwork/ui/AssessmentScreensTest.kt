/*
 * Runs the assessment screens under Robolectric against the rooms stub. One test walks from the
 * classwork list through navigation to the submit screen, answers three questions, turns them in
 * and checks what the stub server stored. The other test opens a graded assessment directly and
 * checks each row's grade, comment and chip, plus the toolbar total. Both tests share one
 * repository over the stub's API and one graded view model instance. The navigation test hands
 * view models to the assessment fragments as they attach.
 */
package com.branelor.classwork.ui

import android.content.Context
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import androidx.recyclerview.widget.RecyclerView
import app.assessments.AssessmentRepository
import app.assessments.helper.AssessmentHelper
import app.classwork.ClassworkRepository
import app.context.ContextKey
import app.navigation.AssignmentNavigator
import app.rooms.RoomsStub
import app.rooms.ScreenApp
import app.rooms.idleUntil
import app.rooms.show
import app.util.SharedHelpers
import badges.BadgesNotifier
import com.branelor.arviola.R
import com.branelor.rooms.assessments.graded_view.GradedAssessmentFragment
import com.branelor.rooms.assessments.graded_view.GradedAssessmentViewModel
import com.branelor.rooms.assessments.submit_view.SubmitAssessmentFragment
import com.branelor.rooms.assessments.submit_view.SubmitAssessmentViewModel
import com.google.android.material.appbar.MaterialToolbar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stream.StreamRepository
import stubs.RoomsRoutes

/** On screen: an assessment opened from the classwork list is answered and turned in; a graded one shows its grades. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ScreenApp::class)
class AssessmentScreensTest {
    private val stub = RoomsStub()
    private val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
    private val repository = AssessmentRepository(stub.api(), ContextKey())
    /**
     * This one instance is passed to show by the graded test and given by the navigation test to
     * every attached fragment that is not the submit screen.
     */
    private val graded = GradedAssessmentViewModel(app, repository, AssessmentHelper())

    @After
    fun tearDown() = stub.shutdown()

    @Test
    fun anAssessmentFromTheListIsAnsweredAndTurnedIn() {
        val list = ClassworkListViewModel(stub.auth, stub.classes,
            ClassworkRepository(AssignmentNavigator(Any(), 1), StreamRepository(stub.api())), BadgesNotifier(stub.api(), stub.classes))
        val host = show(NavHostFragment(), list)
        // The assessment screens get their view models as they attach, as the container would give them.
        host.childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            // The callbacks are registered non-recursively, so only fragments added directly to
            // the host's child manager get a view model this way.
            override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
                // Every fragment other than the submit screen, the classwork list included, gets
                // the shared graded instance.
                val vm: ViewModel = if (f is SubmitAssessmentFragment) SubmitAssessmentViewModel(app, repository, SharedHelpers()) else graded
                // Asking a provider on the fragment's own store puts vm there under its class key.
                // The fragment's later lookup for that class then finds this instance instead of
                // building one. The factory ignores modelClass and always returns vm.
                ViewModelProvider(f.viewModelStore, object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>) = vm as T
                })[vm.javaClass]
            }
        }, false)
        // Graph 1 starts at the list (2). The list's action leads to 3, the graded screen, and
        // that screen's action leads to 4, the submit screen.
        host.navController.graph = host.navController.createGraph(1, 2) {
            fragment<ClassworkListFragment>(2) { action(R.id.toAssessmentFragment) { destinationId = 3 } }
            fragment<GradedAssessmentFragment>(3) { action(R.id.toSubmitAssessmentFragment) { destinationId = 4 } }
            fragment<SubmitAssessmentFragment>(4)
        }
        // This is null until navigation has placed a primary fragment with a view, which is why
        // the waits below use safe calls.
        fun screen() = host.childFragmentManager.primaryNavigationFragment?.view
        // Both list rows must be laid out before row 1 can be clicked.
        idleUntil { screen()?.findViewById<RecyclerView>(R.id.rv_classwork)?.childCount == 2 }
        screen()!!.findViewById<RecyclerView>(R.id.rv_classwork).getChildAt(1).performClick() // "Cells quiz", not graded yet
        // Six children are waited for: the answers use children 1 and 3 as choice lists and child
        // 5 as a text field.
        idleUntil { screen()?.findViewById<android.view.ViewGroup>(R.id.questions)?.childCount == 6 }
        val questions = screen()!!.findViewById<android.view.ViewGroup>(R.id.questions)
        // The second choice list must show both of its choices before its row 1 is clicked.
        idleUntil { (questions.getChildAt(3) as RecyclerView).childCount == 2 }
        (questions.getChildAt(1) as RecyclerView).getChildAt(0).performClick()
        (questions.getChildAt(3) as RecyclerView).getChildAt(1).performClick()
        (questions.getChildAt(5) as EditText).setText("Water moves in.")
        screen()!!.findViewById<Button>(R.id.btn_submit).performClick()
        // Only the confirmation message shows that the answers were turned in; the stored answers
        // are read next.
        idleUntil { screen()!!.findViewById<TextView>(R.id.tv_message).text == "Your answers were turned in." }
        // The stub server must hold exactly one RoomsRoutes area, or single throws. getValue
        // throws if nothing was stored under 701.
        val held = stub.server.areas.filterIsInstance<RoomsRoutes>().single().assessments.getValue("701")
        // Choice answers are stored as lists of choice ids, and the text answer as its string: row
        // 0 of q1 is c1 and row 1 of q2 is c4.
        assertEquals(mapOf("q1" to listOf("c1"), "q2" to listOf("c4"), "q3" to "Water moves in."), held.answers)
    }

    @Test
    fun aGradedAssessmentShowsTheServersGrades() {
        // Opened on its own, the graded screen needs only the assignmentId argument, here 702, and
        // the shared view model.
        val view = show(GradedAssessmentFragment().apply { arguments = bundleOf("assignmentId" to "702") }, graded).requireView()
        val rows = view.findViewById<RecyclerView>(R.id.recycler_view)
        fun texts(id: Int) = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(id).text.toString() }
        // Only rows the RecyclerView has laid out are read, so all three rows must be attached as
        // children.
        idleUntil { texts(R.id.grade_value) == listOf("2/2", "1/2", "3/4") }
        assertEquals(listOf("Correct", "Chloroplast too", "Say which way it moves"), texts(R.id.grade_comment))
        // A full score gives Correct, while 1/2 and 3/4 both give Partly correct.
        assertEquals(listOf("Correct", "Partly correct", "Partly correct"), texts(R.id.grade_chip))
        // The total sums the rows: 2+1+3 = 6 over 2+2+4 = 8.
        assertEquals("Total: 6/8", view.findViewById<MaterialToolbar>(R.id.toolbar).subtitle)
    }
}
