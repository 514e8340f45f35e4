package com.branelor.pbis.behavior

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import a7.AppDispatchers
import app.behavior.FetchClassRewardsUseCase
import app.behavior.FetchStudentNotesUseCase
import app.behavior.FetchStudentOverviewUseCase
import app.pbis.PbisRepository
import app.rooms.RoomsStub
import app.rooms.ScreenApp
import app.rooms.idleUntil
import app.rooms.show
import com.branelor.arviola.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import usecase.SendNoteAsMessageUseCase

/** On screen: the behavior tabs show the guardian's ward's rewards and activity as the server holds them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ScreenApp::class)
class BehaviorTabsTest {
    private val stub = RoomsStub()

    @After
    fun tearDown() = stub.shutdown()

    /** The tabs share the behavior screen's view model; this parent stands in for that screen. */
    class Tabs : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?) =
            FrameLayout(inflater.context).apply { id = android.R.id.tabcontent }
    }

    /** [tab] shown under the behavior view model; the rows of its list [list], as "first text | last text". */
    private fun rows(tab: Fragment, list: Int, count: Int): List<String> {
        showIn(tab)
        val recycler = tab.requireView().findViewById<RecyclerView>(list)
        idleUntil { recycler.childCount == count }
        return (0 until count).map { i ->
            val texts = (recycler.getChildAt(i) as ViewGroup).allTexts()
            "${texts.first()} | ${texts.last()}"
        }
    }

    /** Shows [tab] under a behavior view model on the stand-in server. */
    private fun showIn(tab: Fragment) {
        val pbis = PbisRepository(stub.api())
        val unused = object : SendNoteAsMessageUseCase {
            override suspend fun sendMessage(note: domain.StudentNote, classId: String, messageText: String, studentName: String) = error("unused")
        }
        val viewModel = BehaviorViewModel(stub.auth, stub.classes, stub.roomsInfo, FetchClassRewardsUseCase(pbis),
            FetchStudentNotesUseCase(pbis), FetchStudentOverviewUseCase(pbis), unused, AppDispatchers())
        show(Tabs(), viewModel).childFragmentManager.beginTransaction().add(android.R.id.tabcontent, tab).commitNow()
    }

    private fun ViewGroup.allTexts(): List<String> = (0 until childCount).flatMap {
        when (val child = getChildAt(it)) {
            is TextView -> listOf(child.text.toString())
            is ViewGroup -> child.allTexts()
            else -> emptyList()
        }
    }

    @Test
    fun theOverviewListsTheClassesRewardsWithTheirCost() {
        assertEquals(listOf("Homework pass | 50 points", "Front of the line | 100 points"),
            rows(StudentOverviewFragment(), R.id.student_overview_list, 2))
    }

    /** The notes tab is the guardians'. */
    @Test
    fun onlyAGuardianMayReadTheNotes() {
        val student = RoomsStub("student@demo.school")
        try {
            assertEquals(false, student.auth.permissions.value.canViewNotes())
        } finally {
            student.shutdown()
        }
        assertEquals(true, stub.auth.permissions.value.canViewNotes())
    }

    @Test
    fun theActivityLogListsTheIncentivesGiven() {
        assertEquals(listOf("Late | -5 points", "Helping others | +40 points", "On task | +35 points"),
            rows(BehaviorActivityLogFragment(), R.id.activity_log_recycler, 3))
    }

    /** The behavior screen: a guardian (the stand-in's user) sees the notes tab between the overview and the activity log. */
    @Test
    fun theBehaviorScreenShowsTheNotesTabToAGuardian() {
        val screen = BehaviorFragment()
        showIn(screen)
        val tabs = screen.requireView().findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout)
        assertEquals(listOf("Overview", "Notes", "Activity log"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }
}
