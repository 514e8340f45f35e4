/*
 * Robolectric tests that start MainActivity against a StubServer and drive the shell through its
 * views, repositories and navigation. Each test begins with StartApp's launch or signedIn, which
 * write the StubServer's address into the app's stored settings before the activity is built.
 * Loads and navigation finish asynchronously, so each test polls with idleUntil before it asserts.
 * JUnit builds a new instance for each test, so each test gets its own started server, which
 * tearDown shuts down.
 */
package app.start

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.view.GravityCompat
import androidx.test.core.app.ApplicationProvider
import app.rooms.idleUntil
import app.start.StartApp.Companion.launch
import app.start.StartApp.Companion.signedIn
import app.velvorio.RefreshTrigger
import com.branelor.app.main.activity.MainActivity
import com.branelor.app.main.menu.schools.SchoolsMenuFragment
import com.branelor.app.main.menu.sections.SectionsMenuFragment
import com.branelor.arviola.R
import com.branelor.classsectionmenu.VelvoRioFragment
import java.util.Locale
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rooms.NoticeType
import stubs.StubServer

/** The shell's start-up, drawer and overlays from the app's start. */
@RunWith(RobolectricTestRunner::class)
class ShellTest {
    /**
     * Started as the instance is built, so the server is up before any test code writes its URL
     * into the app's settings.
     */
    private val stub = StubServer().start()

    @After
    fun tearDown() = stub.shutdown()

    @Test
    fun theStartUpSetsTheLanguageAndTheDrawerOpensTheOrganizationsMenus() {
        val activity = launch(stub)
        val viewModel = activity.mainViewModel
        // The locale is asserted only after the start-up state has a value, so the check runs
        // after start-up has produced a state.
        idleUntil { viewModel.startupState.value != null }
        assertEquals(Locale.getDefault().language, viewModel.organizationRepository.tokenInterceptor.locale)
        // The shell asks for the notification permission as it starts.
        idleUntil { shadowOf(activity).lastRequestedPermission != null }
        // The requested permissions must be exactly this one-element list; any extra permission
        // asked for in the same request fails the equality.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())

        // The switcher shows the organization's name "Demo" once the organization has loaded, so
        // the click acts on a loaded organization.
        idleUntil { activity.binding.organizationSwitcher.text.toString() == "Demo" }
        activity.binding.organizationSwitcher.performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("SchoolsMenuFragment") is SchoolsMenuFragment }
        // The drawer's "Menu" entry: the drawer closes as the sections menu opens.
        activity.binding.drawerLayout.openDrawer(GravityCompat.START, false)
        // The drawer was opened with animation off, so it is already open when the label is
        // clicked.
        activity.binding.menuLabel.performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("SectionsMenuFragment") is SectionsMenuFragment }
        // Checked only after the sections menu is found, so this proves the drawer closed as part
        // of opening that menu.
        assertFalse(activity.binding.drawerLayout.isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun theSchoolAppRequestsNameTheSessionTheWardAndTheSchoolOnceSignedIn() {
        // signedIn takes the demo guardian through login and the terms, up to the streams screen.
        val activity = signedIn(stub)
        val repository = activity.mainViewModel.organizationRepository
        idleUntil { repository.lmsInterceptor.wardId != null }
        assertEquals("11", repository.lmsInterceptor.wardId)
        // Both values could be null and still match, so the next line makes sure a token is
        // actually set.
        assertEquals(activity.mainViewModel.authRepository.token.value, repository.tokenInterceptor.token)
        assertNotNull(repository.tokenInterceptor.token)
        assertEquals("1", repository.tokenInterceptor.schoolId)
    }

    @Test
    fun aPushForTheOrganizationOpensItsNotifications() {
        // The extra must be a Long (1L); the test relies on that type and value.
        val push = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra("open_notifications_section", 1L)
        // Because an intent is passed, launch does not wait for the login screen.
        val repository = launch(stub, push).mainViewModel.organizationRepository
        idleUntil { repository.selectedSection.value != null }
        assertEquals(204L, repository.selectedSection.value?.id)
        assertEquals(NoticeType.NOTIFICATIONS, repository.selectedSection.value?.type)
    }

    @Test
    fun theDrawersClassShortcutsOpenThatClassesStreamClassworkAndMessages() {
        val activity = signedIn(stub)
        val classes = activity.mainViewModel.classesRepository
        // Per class: its stream, its classwork, its messages.
        idleUntil { activity.binding.menuClasses.childCount == 6 }
        activity.binding.menuClasses.getChildAt(3).performClick()
        // The class selection and the destination are awaited separately. They are separate
        // values, and the test waits for each one.
        idleUntil { classes.selectedClass.value.data?.id == "101" }
        idleUntil { activity.navController.currentDestination?.id == R.id.streams_fragment }
        activity.binding.menuClasses.getChildAt(1).performClick()
        idleUntil { classes.selectedClass.value.data?.id == "100" }
        idleUntil { activity.navController.currentDestination?.id == R.id.classworkListFragment }
        activity.binding.menuClasses.getChildAt(5).performClick()
        idleUntil { classes.selectedClass.value.data?.id == "101" }
        idleUntil { activity.navController.currentDestination?.id == R.id.messagesFragment }
    }

    @Test
    fun theBadgeButtonSaysClassesAndOpensTheRoomsMenuWhoseRefreshReadsTheBadgesAgain() {
        val activity = signedIn(stub)
        idleUntil { activity.mainViewModel.badgeState.value.hasAny() }
        // The bitmap takes the button's laid-out size. Bitmap.createBitmap rejects a zero width or
        // height, so the button must already be measured.
        val canvas = Canvas(Bitmap.createBitmap(activity.binding.fabMain.width, activity.binding.fabMain.height, Bitmap.Config.ARGB_8888))
        activity.binding.fabMain.draw(canvas)
        // The shadow canvas records each drawText call, and event 0 is the first text drawn on the
        // button.
        assertEquals("Classes", shadowOf(canvas).getDrawnTextEvent(0).text)
        activity.binding.fabMain.performClick()
        // The rooms menu is opened inside the navigation host, so it is looked up in the host's
        // child fragments, where it is the last one added.
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host)!!.childFragmentManager
        idleUntil { host.fragments.lastOrNull() is VelvoRioFragment }

        val menu = host.fragments.last() as VelvoRioFragment
        // Emptying the badges first means the later non-empty check can only pass if the refresh
        // filled them again.
        menu.viewModel.badgesNotifier.clear()
        assertEquals(0, menu.viewModel.badgesNotifier.badges.value.size)
        // The refresh is launched, not awaited, so the next line polls for its result.
        activity.lifecycleScope.launch { RefreshTrigger(menu.viewModel).run() }
        idleUntil { menu.viewModel.badgesNotifier.badges.value.isNotEmpty() }
        assertNotNull(menu.viewModel.badgesNotifier.badges.value.firstOrNull { it.classId == "100" })
    }
}
