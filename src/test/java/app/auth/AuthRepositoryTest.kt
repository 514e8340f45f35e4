/*
 * Exercises AuthRepository login, session refresh, password reset and terms acceptance against a
 * StubServer. It uses the interceptors, OkHttp client and Retrofit AuthApi that NetworkModule
 * builds. The prefs point both URL keys at the stub before any repository is built from them.
 * newRepository can be called again to get a second repository over the same prefs, which is how
 * the tests check what lasts past a restart. idleUntil runs the main looper because the terms view
 * model's state changes are delivered there.
 */
package app.auth

import androidx.test.core.app.ApplicationProvider
import app.di.NetworkModule
import app.net2.LmsRequestInterceptor
import app.net2.TokenUrlInterceptor
import app.result.ChatResultState
import c8.NotificationPrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import a7.AppDispatchers
import com.branelor.auth.login.ui.TermsOfUseViewModel
import stubs.StubServer

/** The session against the stand-in identity server, through the app's AuthApi. */
@RunWith(RobolectricTestRunner::class)
class AuthRepositoryTest {
    private val stub = StubServer().start()
    private val prefs = NotificationPrefs(ApplicationProvider.getApplicationContext<android.content.Context>()).apply {
        putString(NetworkModule.KEY_AUTH_URL, stub.url)
        putString(NetworkModule.KEY_ROOMS_URL, stub.url)
    }
    /**
     * Declared after prefs because Kotlin runs property initializers in order, and newRepository
     * reads prefs.
     */
    private val repository = newRepository()

    private fun newRepository(): AuthRepository {
        val interceptor = NetworkModule.authInterceptor(prefs)
        val client = NetworkModule.okHttpClient(interceptor, TokenUrlInterceptor(), LmsRequestInterceptor())
        val api = NetworkModule.authApi(NetworkModule.authRetrofit(prefs, client))
        // The scope uses Dispatchers.Unconfined, so work the repository launches starts at once on
        // the calling thread, up to its first suspension.
        return AuthRepository(api, prefs, interceptor, 1, CoroutineScope(SupervisorJob() + Dispatchers.Unconfined))
    }

    @After
    fun tearDown() = stub.shutdown()

    @Test
    fun passwordLoginChecksThePassword() = runBlocking {
        // A wrong password comes back as a ChatError carrying the server's message instead of
        // throwing.
        val wrong = repository.login("guardian@demo.school", "nope")
        assertTrue(wrong is ChatResultState.ChatError)
        assertEquals("Invalid email or password", wrong.message)

        val right = repository.login("guardian@demo.school", "demo1234")
        assertEquals("guardian", right.data?.role)
        // A successful login also publishes the user id, 10 for the guardian, and it reports
        // needsConfirmation as true while the terms are still unaccepted.
        assertEquals("10", repository.userId.value)
        assertTrue(right.data!!.needsConfirmation!!)
    }

    @Test
    fun aRefreshTokenRenewsTheSessionOnceAndARefusedOneFails() = runBlocking {
        repository.login("student@demo.school", "demo1234")
        // Captured before the refresh so it can be put back afterwards; once used, it is refused,
        // as the last assertion shows.
        val used = prefs.getString(AuthRepository.KEY_REFRESH_TOKEN, null)!!
        assertEquals(11L, repository.refreshSession().first().id)
        // The stored session is restored by a fresh repository, as on the next start.
        assertEquals(11L, newRepository().refreshSession().first().id)

        prefs.putString(AuthRepository.KEY_REFRESH_TOKEN, used)
        // A refused refresh surfaces as an exception from the flow rather than as a ChatError
        // value, so runCatching is needed to catch it.
        val failure = runCatching { repository.refreshSession().first() }.exceptionOrNull()
        assertEquals("Invalid refresh token", failure?.message)
    }

    /** A reset e-mail is asked for the given address; an empty address sends no parts and fails. */
    @Test
    fun aPasswordResetNamesTheAddress() = runBlocking {
        val results = mutableListOf<Any?>()
        // Each result is handed to the callback, so results[0] and results[1] are in call order:
        // the real address first, then the empty one.
        resetPasswordFlowContinuation(repository, "student@demo.school") { results += it }
        resetPasswordFlowContinuation(repository, "") { results += it }
        assertTrue(results[0] is ChatResultState.ChatLoaded<*>)
        assertTrue(results[1] is ChatResultState.ChatError<*>)
    }

    /** The app opens (logged in) only once the terms are accepted; accepted terms stay accepted. */
    @Test
    fun acceptedTermsStayAccepted() {
        runBlocking { repository.login("guardian@demo.school", "demo1234") }
        val terms = TermsOfUseViewModel(repository, prefs, AppDispatchers())
        idleUntil { terms.terms.value != null }
        assertTrue(terms.terms.value!!.contains("Terms of use"))
        // The login succeeded, but the user does not count as logged in until the terms are
        // accepted.
        assertFalse(prefs.loggedInState().value)

        terms.onAcceptClicked()
        idleUntil { prefs.loggedInState().value }
        // A new repository logging in again gets needsConfirmation false, so the acceptance
        // outlasts the repository that recorded it.
        val again = runBlocking { newRepository().login("guardian@demo.school", "demo1234") }
        assertFalse(again.data!!.needsConfirmation!!)

        // Backing out of the terms screen clears the logged-in state again.
        terms.onBackPressed()
        assertFalse(prefs.loggedInState().value)
    }

    /**
     * Polls up to 2000 times with a 10 ms sleep between tries, about 20 seconds in all, and
     * returns quietly on timeout, so a timeout shows up as the next assertion failing.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(2000) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
