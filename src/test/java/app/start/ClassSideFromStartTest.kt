package app.start

import android.app.Activity
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import app.rooms.idleUntil
import app.start.StartApp.Companion.signedIn
import app.start.StartApp.Companion.visibleText
import com.branelor.app.submit_assignment.SubmissionHistoryFragment
import com.branelor.arviola.R
import com.branelor.attachments.AttachmentsBottomSheetDialog
import com.branelor.classsectionmenu.VelvoRioFragment
import com.branelor.pbis.behavior.BehaviorViewModel
import com.branelor.pbis.behavior.StudentOverviewFragment
import com.google.android.material.tabs.TabLayout
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.ClassesRoutes
import stubs.RoomsRoutes
import stubs.StubServer
import success.SuccessState

/**
 * The class side's jobs from the app's start, on the guardian's first class: an assessment taken and a
 * graded one, classwork's stream link, the stream's banner and posts, turning in an assignment, the behavior
 * overview's student and replying to a
 * behavior note; the drawer, opened as a swipe opens it, closes over the screen its class line opens
 * (another class's classwork lists that class's once it is selected, keeps its cleared badge cleared, and leaves the badge of
 * the class before; a class picked in the rooms menu over the list clears its own classwork badge as the list follows it),
 * and closes first on back, also while it still slides open.
 */
@RunWith(RobolectricTestRunner::class)
class ClassSideFromStartTest {
    /** The demo school, where Maths 7A has an unread classwork too. */
    private val stub = StubServer().apply { areas.filterIsInstance<RoomsRoutes>().single().badges["101"] = mapOf("classwork" to 1) }.start()
    private val activity = signedIn(stub)
    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host)!!.childFragmentManager

    @After
    fun tearDown() = stub.shutdown()

    /** The destination shown, once its view is there. */
    private fun screen(): View? = host.primaryNavigationFragment?.view

    /** The rows of [list] (found in [screen]), laid out. */
    private fun rows(list: Int): List<View> {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        val view = screen()?.findViewById<RecyclerView>(list) ?: return emptyList()
        view.measure(0, 0); view.layout(0, 0, 1080, 5000)
        return (0 until view.childCount).map { view.getChildAt(it) }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The drawer's line [index] (three a class: its stream, classwork and messages), tapped in the drawer opened as a swipe opens it. */
    private fun drawerLine(index: Int) {
        activity.binding.drawerLayout.openDrawer(GravityCompat.START, false)
        activity.binding.menuRooms.switchView.isChecked = true
        idleUntil { activity.binding.menuClasses.childCount == 6 }
        StartApp.tap(activity.binding.menuClasses.getChildAt(index))
    }

    /** The first class's stream, opened from the drawer with the class side on. */
    private fun stream() {
        drawerLine(0)
        idleUntil { activity.mainViewModel.badgeState.value.hasAny() && rows(R.id.recycler_view).size == 4 }
    }

    /** The first class's [feature], opened from the rooms menu; waits for its [destination]. */
    private fun open(feature: String, destination: Int) {
        stream()
        menu(feature, destination)
    }

    /** Taps [feature] in the rooms menu, opened by the badge button, after picking the class [pick] there if given; waits for its [destination]. */
    private fun menu(feature: String, destination: Int, pick: String? = null) {
        activity.binding.fabMain.performClick()
        idleUntil { host.fragments.lastOrNull() is VelvoRioFragment }
        val menu = (host.fragments.last() as VelvoRioFragment).binding
        if (pick != null) {
            menu.tvVelvoRioSelectClassDropdownTitle.performClick()
            fun picked() = StartApp.rows(menu.rvVelvoRioClassSelector).firstOrNull { it.text(R.id.tv_rooms_menu_class_name_item) == pick }
            idleUntil { picked() != null }
            picked()!!.findViewById<View>(R.id.tv_rooms_menu_class_name_item).let { (it.parent as View).performClick() }
            idleUntil { activity.mainViewModel.classesRepository.selectedClass.value.data.className == pick }
        }
        val list = menu.rvVelvoRioClassFeatureSelector
        fun row() = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.text(R.id.tv_rooms_menu_feature_item_name) == feature }
        idleUntil { list.layout(0, 0, 1080, 5000); row() != null }
        StartApp.tap(row()!!)
        idleUntil { activity.navController.currentDestination?.id == destination && screen() != null }
    }

    /** Opens Classwork's "Cells quiz" and returns its questions, its two choice lists laid out. */
    private fun cellsQuiz(): ViewGroup {
        open("Classwork", R.id.classworkListFragment)
        idleUntil { rows(R.id.rv_classwork).map { it.text(R.id.tv_title) } == listOf("Cell diagram", "Cells quiz") }
        rows(R.id.rv_classwork)[1].performClick()
        idleUntil { screen()?.findViewById<ViewGroup>(R.id.questions)?.childCount == 6 }
        val questions = screen()!!.findViewById<ViewGroup>(R.id.questions)
        idleUntil { listOf(1, 3).all { (questions.getChildAt(it) as RecyclerView).apply { layout(0, 0, 1080, 500) }.childCount == 2 } }
        return questions
    }

    /** Turns the quiz in with [submit]: the server holds the answers ticked and typed (c1, c4, "Water moves in."). */
    private fun turnIn(submit: View) {
        submit.performClick()
        idleUntil { screen()!!.text(R.id.tv_message) == "Your answers were turned in." }
        val held = stub.areas.filterIsInstance<RoomsRoutes>().single().assessments.getValue("701")
        assertEquals(mapOf("q1" to listOf("c1"), "q2" to listOf("c4"), "q3" to "Water moves in."), held.answers)
    }

    @Test
    fun anAssessmentFromClassworkIsAnsweredAndTurnedInAndASecondTurnInShowsTheServersWords() {
        val questions = cellsQuiz()
        (questions.getChildAt(1) as RecyclerView).getChildAt(0).performClick()
        (questions.getChildAt(3) as RecyclerView).getChildAt(1).performClick()
        val submit = screen()!!.findViewById<View>(R.id.btn_submit)
        (questions.getChildAt(5) as EditText).setText("x".repeat(201))
        idleUntil { !submit.isEnabled }
        (questions.getChildAt(5) as EditText).setText("Water moves in.")
        idleUntil { submit.isEnabled }
        turnIn(submit)

        // Opened again from the turned-in tab and turned in once more, it shows the server's words.
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { activity.navController.currentDestination?.id == R.id.classworkListFragment && screen() != null }
        screen()!!.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        val quiz = { rows(R.id.rv_classwork).firstOrNull { it.text(R.id.tv_title) == "Cells quiz" } }
        idleUntil { quiz() != null }
        quiz()!!.performClick()
        idleUntil { screen()?.findViewById<ViewGroup>(R.id.questions)?.childCount == 6 }
        screen()!!.findViewById<View>(R.id.btn_submit).performClick()
        idleUntil { screen()!!.text(R.id.tv_message) == "already turned in" }
    }

    @Test
    fun aSingleChoiceQuestionKeepsOnlyTheLastPickTicked() {
        val choices = cellsQuiz().getChildAt(1) as RecyclerView
        fun choice(title: String) = (0 until 2).map { choices.getChildAt(it) as RadioButton }.single { it.text == title }
        choice("Nucleus").performClick()
        choice("Mitochondrion").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(false, true), listOf(choice("Nucleus").isChecked, choice("Mitochondrion").isChecked))
    }

    @Test
    fun theAnswersGivenStayWhileTheRoomsMenuOpensAndClosesOverTheQuiz() {
        val questions = cellsQuiz()
        (questions.getChildAt(1) as RecyclerView).getChildAt(0).performClick()
        (questions.getChildAt(3) as RecyclerView).getChildAt(1).performClick()
        (questions.getChildAt(5) as EditText).setText("Water moves in.")
        activity.binding.fabMain.performClick()
        idleUntil { host.fragments.lastOrNull() is VelvoRioFragment }
        StartApp.tap((host.fragments.last() as VelvoRioFragment).binding.fabCloseVelvoRio)
        idleUntil { activity.navController.currentDestination?.id == R.id.submitAssessmentFragment && screen()?.findViewById<ViewGroup>(R.id.questions)?.childCount == 6 }
        turnIn(screen()!!.findViewById(R.id.btn_submit))
    }

    @Test
    fun aGradedAssessmentShowsItsGrades() {
        open("Classwork", R.id.classworkListFragment)
        screen()!!.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        idleUntil { rows(R.id.rv_classwork).map { it.text(R.id.tv_title) } == listOf("Cells quiz (retake)") }
        rows(R.id.rv_classwork)[0].performClick()
        idleUntil { rows(R.id.recycler_view).map { it.text(R.id.grade_value) } == listOf("2/2", "1/2", "3/4") }
        assertEquals("Total: 6/8", screen()!!.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).subtitle)
    }

    @Test
    fun aPullOnTheClassworkListShowsTheTeachersNewClasswork() {
        open("Classwork", R.id.classworkListFragment)
        idleUntil { rows(R.id.rv_classwork).size == 2 }
        stub.areas.filterIsInstance<RoomsRoutes>().single().classwork += RoomsRoutes.Work("503", "100", "Leaf sketch", "assignment", "2026-12-24", "")
        // A finger's pull down the list shows its spinner, which once down (a view animation's end, which Robolectric
        // doesn't call) calls the screen's refresh listener.
        val list = screen()!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_MOVE to 900f, MotionEvent.ACTION_UP to 900f)
            .forEach { (action, y) -> list.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 100f, y, 0)) }
        assertEquals(true, list.isRefreshing)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(list) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idleUntil { "Leaf sketch" in rows(R.id.rv_classwork).map { it.text(R.id.tv_title) } && !list.isRefreshing }
    }

    @Test
    fun aClassworkItemsStreamLinkOpensTheStream() {
        open("Classwork", R.id.classworkListFragment)
        idleUntil { rows(R.id.rv_classwork).size == 2 }
        rows(R.id.rv_classwork)[0].findViewById<View>(R.id.tv_stream_post).performClick()
        idleUntil { activity.navController.currentDestination?.id == R.id.streams_fragment && rows(R.id.recycler_view).any { it.text(R.id.tv_subject) == "Cell diagram" } }
        // The menu knows the stream is open: its Classwork row opens the classwork again.
        menu("Classwork", R.id.classworkListFragment)
    }

    @Test
    fun theMenusRowOfAFeatureLeftByBackOrByTheDrawersClassLineOpensItAgain() {
        open("Classwork", R.id.classworkListFragment)
        activity.onBackPressed()
        idleUntil { activity.navController.currentDestination?.id == R.id.streams_fragment && screen() != null }
        menu("Classwork", R.id.classworkListFragment)
        stream()
        menu("Classwork", R.id.classworkListFragment)
    }

    /** Whether the app holds an unread count for Biology 7A's classwork (the rooms menu's "Classwork 1"). */
    private fun biologysClassworkUnread() = activity.badgesNotifier.badges.value.any { it.classId == "100" && it.badgeType.key == "classwork" }

    @Test
    fun anotherClasssClassworkLineListsThatClasssClassworkKeepsItsBadgeClearedAndLeavesTheFirstClasssThoughItsSettingsComeLate() {
        stream()
        assertEquals(true, biologysClassworkUnread())
        // Maths 7A's settings answered 1 s late: no list shows Biology 7A's classwork, nor clears its badge, meanwhile.
        stub.areas.filterIsInstance<ClassesRoutes>().single().settingsReadDelay = 1_000
        // The classes' unread counts reach the app 300 ms after they are read, so that Maths 7A's clear overtakes a read of them.
        stub.areas.filterIsInstance<RoomsRoutes>().single().badgesReadDelay = 300
        drawerLine(4)
        val shown = mutableSetOf<String>()
        idleUntil { rows(R.id.rv_classwork).map { it.text(R.id.tv_title) }.also { shown += it } == listOf("Fractions worksheet") }
        assertEquals(listOf(setOf("Fractions worksheet"), true), listOf(shown, biologysClassworkUnread()))
        // Maths 7A's classwork badge, cleared as its list shows, stays cleared in the rooms menu over it, though reads of its badges began before.
        activity.binding.fabMain.performClick()
        idleUntil { host.fragments.lastOrNull() is VelvoRioFragment }
        val list = (host.fragments.last() as VelvoRioFragment).binding.rvVelvoRioClassFeatureSelector
        fun classwork() = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.text(R.id.tv_rooms_menu_feature_item_name) == "Classwork" }
        repeat(100) { list.layout(0, 0, 1080, 5000); shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals(false, classwork()!!.findViewById<View>(R.id.badge_rooms_menu_feature_item_notifications).isShown)
    }

    @Test
    fun anotherClasssClassworkPickedInTheRoomsMenuOverAClassworkListClearsThatClasssClassworkBadge() {
        stream()
        drawerLine(4)
        idleUntil { rows(R.id.rv_classwork).map { it.text(R.id.tv_title) } == listOf("Fractions worksheet") }
        assertEquals(true, biologysClassworkUnread())
        // Maths 7A's classwork list stays as the menu's Classwork opens over it: it follows to Biology 7A's, whose badge goes.
        menu("Classwork", R.id.classworkListFragment, "Biology 7A")
        idleUntil { rows(R.id.rv_classwork).map { it.text(R.id.tv_title) } == listOf("Cell diagram", "Cells quiz") && !biologysClassworkUnread() }
    }

    @Test
    fun aTappedDrawerLineClosesTheDrawerOverItsScreenAndBackWithTheDrawerOpenClosesItFirst() {
        val drawer = activity.binding.drawerLayout
        // Maths 7A's messages.
        drawerLine(5)
        idleUntil { activity.navController.currentDestination?.id == R.id.messagesFragment && screen() != null }
        assertEquals(false, drawer.isDrawerOpen(GravityCompat.START))
        drawer.openDrawer(GravityCompat.START, false)
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(false, R.id.messagesFragment), listOf(drawer.isDrawerOpen(GravityCompat.START), activity.navController.currentDestination?.id))
    }

    @Test
    fun backWhileTheDrawerSlidesOpenClosesItAndKeepsTheApp() {
        val drawer = activity.binding.drawerLayout
        // A frame 16 ms on: the main looper's time, then the window drawn, which moves the sliding drawer.
        fun frame() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); StartApp.drawn(activity.window.decorView) }
        drawer.openDrawer(GravityCompat.START)
        frame()
        assertEquals(listOf(true, false), listOf(drawer.isDrawerVisible(GravityCompat.START), drawer.isDrawerOpen(GravityCompat.START)))
        activity.onBackPressed()
        repeat(40) { frame() }
        assertEquals(listOf(false, false), listOf(activity.isFinishing, drawer.isDrawerVisible(GravityCompat.START)))
    }

    @Test
    fun theStreamsBannerGoesOnceAllowedAndATappedPostOpensItsClasswork() {
        // The class side alone (the drawer's switch), with notifications off until the permission is granted.
        shadowOf(activity.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        stream()
        val banner = screen()!!.findViewById<ViewGroup>(R.id.permission_embedded)
        assertEquals(View.VISIBLE, banner.visibility)
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        (banner.getChildAt(2) as ViewGroup).getChildAt(0).performClick()
        idleUntil { banner.visibility == View.GONE }

        rows(R.id.recycler_view).first { it.text(R.id.tv_subject) == "Cell diagram" }.performClick()
        idleUntil { activity.navController.currentDestination?.id == R.id.viewAssignmentFragment }
    }

    @Test
    fun aRefusedTurnInShowsTheServersWordsAndTheHistoryShowsTheTurnedInFileAndDate() {
        open("Classwork", R.id.classworkListFragment)
        idleUntil { rows(R.id.rv_classwork).size == 2 }
        rows(R.id.rv_classwork)[0].performClick()
        idleUntil { screen()?.findViewById<View>(R.id.et_submission) != null }
        val screen = screen()!!
        val turnIn = screen.findViewById<View>(R.id.action_button)
        fun confirm() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        screen.findViewById<EditText>(R.id.et_submission).setText(" ")
        idleUntil { turnIn.isEnabled }
        turnIn.performClick(); confirm()
        idleUntil { "nothing to turn in" in visibleText(activity) }

        screen.findViewById<View>(R.id.add_files_button).performClick()
        val picker = { host.primaryNavigationFragment!!.childFragmentManager.fragments.filterIsInstance<AttachmentsBottomSheetDialog>().firstOrNull() }
        idleUntil { picker() != null }
        val file = File(activity.filesDir, "essay.txt").apply { writeText("My essay") }
        @Suppress("DEPRECATION")
        picker()!!.onActivityResult(3344, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        idleUntil { rows(R.id.recycler_view).size == 1 && turnIn.isEnabled }
        turnIn.performClick(); confirm()
        idleUntil { host.primaryNavigationFragment is SubmissionHistoryFragment && rows(R.id.rv_submission_history).size == 1 }
        val last = rows(R.id.rv_submission_history)[0]
        assertEquals("essay.txt", last.text(R.id.tv_attachments))
        assert(Regex("Version 1 · [A-Z][a-z]{2} \\d+, \\d{4} at \\d+:\\d{2} [AP]M").matches(last.text(R.id.tv_version))) { last.text(R.id.tv_version) }
    }

    @Test
    fun theBehaviorOverviewShowsTheStudentThoughItsScreenRunsOnlyOnceTheNotesAreIn() {
        stream()
        // The student's points come 300 ms late; the main thread is held from the overview's start until the notes are in.
        stub.areas.filterIsInstance<RoomsRoutes>().single().studentReadDelay = 300
        menu("Behavior", R.id.behaviorFragment)
        val behavior = host.primaryNavigationFragment!!
        val tabs = behavior.childFragmentManager
        idleUntil { tabs.fragments.filterIsInstance<StudentOverviewFragment>().firstOrNull()?.view != null }
        // The tabs' view model, which the behavior screen keeps.
        val state = ViewModelProvider(behavior)[BehaviorViewModel::class.java].state
        val end = System.currentTimeMillis() + 10_000
        while (state.value.status != SuccessState) { check(System.currentTimeMillis() < end) { "timed out" }; Thread.sleep(10) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Sam Student", tabs.fragments.filterIsInstance<StudentOverviewFragment>().single().binding.txtStudentName.text.toString())
    }

    @Test
    fun aReplyToABehaviorNoteOpensTheTeachersThread() {
        open("Behavior", R.id.behaviorFragment)
        screen()!!.findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(1, false)
        idleUntil { rows(R.id.notes_list).size == 2 }
        val reply = rows(R.id.notes_list)[0].findViewById<EditText>(R.id.et_message_text)
        reply.setText("Thank you!")
        rows(R.id.notes_list)[0].findViewById<View>(R.id.btn_send_message).performClick()
        assertEquals("", reply.text.toString())
        idleUntil { activity.navController.currentDestination?.id == R.id.messagesThreadFragment }
        // The menu knows the messages are open: its Behavior row opens the behavior again.
        menu("Behavior", R.id.behaviorFragment)
    }
}
