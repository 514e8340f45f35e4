/*
 * Signs a user in through the app's own auth stack against a StubServer, runs ClearResourcesTask,
 * and checks that the logged-in flag, the interceptor's token and the user id are all cleared. The
 * scope uses Dispatchers.Unconfined, so launched work starts on the calling thread. Even so, the
 * token's removal has to be polled for, because it waits for sign-out's device delete.
 */
package auth

import androidx.test.core.app.ApplicationProvider
import app.auth.AuthRepository
import app.di.NetworkModule
import app.net2.LmsRequestInterceptor
import app.net2.TokenUrlInterceptor
import c8.NotificationPrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubServer

/** Clearing the account's data from the settings signs out and forgets the user. */
@RunWith(RobolectricTestRunner::class)
class ClearResourcesTaskTest {
    private val stub = StubServer().start()

    @After
    fun tearDown() = stub.shutdown()

    @Test
    fun clearingTheAccountSignsOutAndForgetsTheUser() = runBlocking {
        val prefs = NotificationPrefs(ApplicationProvider.getApplicationContext<android.content.Context>()).apply {
            putString(NetworkModule.KEY_AUTH_URL, stub.url)
            putString(NetworkModule.KEY_ROOMS_URL, stub.url)
        }
        val interceptor = NetworkModule.authInterceptor(prefs)
        val api = NetworkModule.authApi(NetworkModule.authRetrofit(prefs, NetworkModule.okHttpClient(interceptor, TokenUrlInterceptor(), LmsRequestInterceptor())))
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)
        // The same interceptor instance goes to both the client and the repository, so its token
        // field shows the session the requests carry.
        val repository = AuthRepository(api, prefs, interceptor, 1, scope)
        repository.login("guardian@demo.school", "demo1234")
        repository.setLoggedIn(true)
        // The server answers this login with user id 10.
        assertEquals("10", repository.userId.value)

        ClearResourcesTask(repository, null).invoke(scope)
        assertFalse(prefs.loggedInState().value)
        // The session's token goes once sign-out's device delete, which sends it, has ended.
        withTimeout(5_000) { while (interceptor.token != null) delay(10) }
        assertNull(interceptor.token)
        // A forgotten user is an empty string here, not null.
        assertEquals("", repository.userId.value)
    }
}
