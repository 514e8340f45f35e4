/*
 * Runs LoginViewModel and LoginFlow against a local StubServer that serves both the auth and rooms
 * endpoints. The fields build one client carrying the auth and LMS interceptors, an
 * AuthRepository, and a ClassesViewModel, all on one unconfined supervisor scope. viewModel()
 * makes a fresh LoginViewModel per test. The tests cover rejected accounts, a refused stored
 * refresh token at construction, and a flow cancelled mid-step.
 */
package login.flow

import a7.AppDispatchers
import analytics.Analytics
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthRepository
import app.rooms.idleUntil
import app.di.NetworkModule
import app.net2.LmsRequestInterceptor
import app.net2.TokenUrlInterceptor
import c8.NotificationPrefs
import classes.ClassesViewModel
import com.branelor.arviola.R
import com.branelor.auth.login.ui.LoginViewModel
import core.FlagManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import mappers.ClassesMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rooms.RoomsInfoRepository
import stubs.StubServer

/** The login flow's checks and the restored session, against the stand-in servers. */
@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val stub = StubServer().start()
    /**
     * Field initializers run in order, so these URLs are stored before the Retrofits below are
     * built.
     */
    private val prefs = NotificationPrefs(app).apply {
        putString(NetworkModule.KEY_AUTH_URL, stub.url)
        putString(NetworkModule.KEY_ROOMS_URL, stub.url)
    }
    /**
     * SupervisorJob keeps one failed child from cancelling the scope. Unconfined runs launched
     * work at once on the calling thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)
    /**
     * The same interceptor instance goes into the client and into AuthRepository.
     */
    private val interceptor = NetworkModule.authInterceptor(prefs)
    private val lms = LmsRequestInterceptor()
    private val client = NetworkModule.okHttpClient(interceptor, TokenUrlInterceptor(), lms)
    private val rooms = NetworkModule.roomsRetrofit(prefs, client)
    private val auth = AuthRepository(NetworkModule.authApi(NetworkModule.authRetrofit(prefs, client)), prefs, interceptor, 1, scope)
    private val flags = FlagManager(app)
    private val classes = ClassesViewModel(lms, NetworkModule.classesApi(rooms), ClassesMapper(), scope, flags)

    private fun viewModel() = LoginViewModel(app, scope, Analytics(), auth, classes,
        RoomsInfoRepository(NetworkModule.roomsApi(rooms)), flags, 3, AppDispatchers())

    /** Logs in on the token endpoint, then runs the login flow as a successful login does. */
    private fun logIn(viewModel: LoginViewModel, email: String) = runBlocking {
        // The password grant must succeed first. LoginFlow then runs in runBlocking's scope, so it
        // has finished when logIn returns.
        assertTrue(auth.login(email, "demo1234").data != null)
        LoginFlow(viewModel, email).invoke(this)
    }

    @After
    fun tearDown() = stub.shutdown()

    @Test
    fun staffAndOtherOrganizationsAreRejected() {
        val viewModel = viewModel()
        // A staff login makes the flow throw. runCatching captures the exception so its message
        // can be compared.
        val staff = runCatching { logIn(viewModel, "staff@demo.school") }.exceptionOrNull()
        assertEquals(app.getString(R.string.staff_error_message), staff?.message)

        // A user of another organization causes no exception. The view model reports the
        // rooms-access error, the user is logged out, and the refresh token is cleared.
        logIn(viewModel, "other@other.school")
        assertEquals(app.getString(R.string.you_dont_have_access_to_rooms), viewModel.errorMessage.value)
        assertFalse(prefs.loggedInState().value)
        assertEquals(null, prefs.getString(AuthRepository.KEY_REFRESH_TOKEN, null))
    }

    @Test
    fun aRefusedRefreshTokenEndsTheSession() {
        // This state must be stored before viewModel() is built, because construction attempts a
        // refresh. The stub's refresh grant does not know this token, so it answers 401 "Invalid
        // refresh token".
        prefs.putBoolean(NotificationPrefs.KEY_LOGGED_IN, true)
        prefs.putString(AuthRepository.KEY_REFRESH_TOKEN, "stale")
        val viewModel = viewModel()
        idleUntil { viewModel.errorMessage.value != null }
        assertEquals("Invalid refresh token", viewModel.errorMessage.value)
        assertFalse(prefs.loggedInState().value)
    }

    @Test
    fun leavingTheLoginScreenWhileAStepIsOpenKeepsTheSession() {
        val viewModel = viewModel()
        assertTrue(runBlocking { auth.login("guardian@demo.school", "demo1234") }.data != null)
        // The login screen's scope ends (its terms accepted) while the flow waits for the server.
        val flow = scope.launch(start = CoroutineStart.UNDISPATCHED) { LoginFlow(viewModel, "guardian@demo.school").invoke(this) }
        // The UNDISPATCHED launch runs the flow on this thread up to its first suspension, and the
        // cancel lands while the flow waits.
        flow.cancel()
        // Waits until cancellation has completed before checking state.
        idleUntil { flow.isCompleted }
        // Cancellation is not reported as an error, and the stored refresh token survives it.
        assertEquals(null, viewModel.errorMessage.value)
        assertTrue(prefs.getString(AuthRepository.KEY_REFRESH_TOKEN, null) != null)
    }
}
