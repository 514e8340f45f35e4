/*
 * Robolectric tests of signing in, driven from the app's start against a StubServer: wrong,
 * refused and accepted passwords, the terms screen, a stored session, a role's setting, web
 * sign-in and the password reset. The activity is built lazily by launch, which also waits for the
 * login screen, on the first read of activity. A test that never reads it can therefore store a
 * session first and start the app itself. The StartApp helpers screen, signIn and visibleText read
 * and drive the current navigation screen. Many steps wait with idleUntil, because answers from
 * the server arrive asynchronously.
 */
package app.start

import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import androidx.core.view.isVisible
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthRepository
import app.rooms.idleUntil
import app.start.StartApp.Companion.launch
import app.start.StartApp.Companion.screen
import app.start.StartApp.Companion.signIn
import app.start.StartApp.Companion.signInAsGuardian
import app.start.StartApp.Companion.visibleText
import c8.NotificationPrefs
import com.branelor.arviola.R
import com.branelor.auth.provider.repository.models.AuthTokenDTO
import com.google.gson.Gson
import com.branelor.auth.login.ui.LoginFragment
import com.branelor.auth.login.ui.TermsOfUseFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.time.Duration
import stubs.AuthRoutes
import stubs.StubServer

/** From the app's start: sign-in, a stored session, web sign-in, the terms of use, the password reset. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    /**
     * Each test instance starts its own server; tearDown shuts it down.
     */
    private val stub = StubServer().start()
    /**
     * Built on first read, so the stored-session test, which never reads it, starts the app only
     * through StartApp.restarted.
     */
    private val activity by lazy { launch(stub) }

    @After
    fun tearDown() = stub.shutdown()

    @Test
    fun aWrongPasswordShakesTheFormOrAStaffAccountStaysOnTheLoginAndTheRightOneOpensTheTerms() {
        // Frames wait for the clock, so the form's shake is seen under way, a frame at a time.
        ShadowChoreographer.setPaused(true)
        // Sent while frames are paused, so the shake's first frames wait for the clock steps
        // below.
        signIn(activity, "guardian@demo.school", "wrong")
        // The refusal's toast signals that the server has answered.
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(screen(activity) is LoginFragment)
        // Six steps of 16 ms move the clock about 96 ms, which is enough frames for the shake to
        // have moved the form away from its rest position.
        repeat(6) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
        assertNotEquals(0f, LoginFragment.bindingOf(screen(activity) as LoginFragment).root.translationX)
        // Frames go on by themselves again, the held ones first.
        ShadowChoreographer.setPaused(false)
        // A full second lets the held frames and the rest of the shake run before the next
        // sign-in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        signIn(activity, "staff@demo.school", "demo1234")
        // The staff account is recognized by its toast text, not by any toast. This is needed
        // because the wrong-password toast above is still the latest one.
        idleUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.staff_error_message) }
        assertTrue(screen(activity) is LoginFragment)

        signIn(activity, "guardian@demo.school", "demo1234")
        idleUntil { screen(activity) is TermsOfUseFragment }
        // The guardian's account needs confirmation, which is why the terms screen appears.
        assertEquals(true, activity.mainViewModel.authRepository.confirmationRequired.value?.dataOrNull())
    }

    @Test
    fun acceptingTheTermsOpensTheShellWithTheSchoolsSections() {
        signIn(activity, "guardian@demo.school", "demo1234")
        idleUntil { screen(activity) is TermsOfUseFragment }
        (screen(activity) as TermsOfUseFragment).binding.acceptButton.performClick()
        idleUntil { activity.navController.currentDestination?.id == R.id.streams_fragment }
        // containsAll checks only that these labels are shown, not their order or the absence of
        // others.
        assertTrue(visibleText(activity).containsAll(listOf("Home", "News", "Events", "Notifications")))
        // authState turns true only after the terms are accepted.
        assertEquals(true, activity.mainViewModel.authState.value.dataOrNull())
    }

    @Test
    fun backingOutOfTheTermsOrClosingThemEndsTheSession() {
        // Reading activity here launches the app, so the preferences belong to the running app.
        val prefs = activity.mainViewModel.authRepository.sharedPreferences
        signIn(activity, "guardian@demo.school", "demo1234")
        idleUntil { screen(activity) is TermsOfUseFragment }
        // Going back from the terms must return to login and remove the stored refresh token.
        // Closing the terms is checked the same way below.
        activity.onBackPressed()
        idleUntil { screen(activity) is LoginFragment }
        // The null default also covers a key that was never written; either way no refresh token
        // remains.
        assertEquals(null, prefs.getString(AuthRepository.KEY_REFRESH_TOKEN, null))

        signIn(activity, "guardian@demo.school", "demo1234")
        idleUntil { screen(activity) is TermsOfUseFragment }
        (screen(activity) as TermsOfUseFragment).binding.closeButton.performClick()
        idleUntil { screen(activity) is LoginFragment }
        assertEquals(null, prefs.getString(AuthRepository.KEY_REFRESH_TOKEN, null))
    }

    @Test
    fun theFirstSignInOpensTheStreamOnTheFirstClass() {
        signInAsGuardian(activity)
        // The first class is 100, and its post's text being visible shows that the stream loaded
        // for that class.
        idleUntil { activity.mainViewModel.classesRepository.selectedClass.value.data.id == "100" && "Bring goggles on Monday." in visibleText(activity) }
    }

    @Test
    fun aLaterStartWithTheStoredSessionOpensTheShellWithTheClasses() {
        // What a signed-in guardian's session leaves stored, as a new process finds it.
        val login = """{"grant_type":"password","email":"guardian@demo.school","password":"demo1234"}"""
        // The password grant is posted straight to the StubServer, outside the app, so the stored
        // tokens are ones the server actually issued.
        val answer = OkHttpClient().newCall(Request.Builder().url(stub.url + "oauth/token")
            .post(login.toRequestBody(null)).build()).execute().body!!.string()
        val tokens = Gson().fromJson(answer, AuthTokenDTO::class.java)
        NotificationPrefs(ApplicationProvider.getApplicationContext<android.content.Context>()).apply {
            putString(AuthRepository.KEY_ACCESS_TOKEN, tokens.accessToken)
            putString(AuthRepository.KEY_REFRESH_TOKEN, tokens.refreshToken)
            // The user is stored with needsConfirmation off, so the restart does not stop at the
            // terms.
            putString(AuthRepository.KEY_USER, Gson().toJson(tokens.user!!.copy(needsConfirmation = false)))
            putBoolean(NotificationPrefs.KEY_LOGGED_IN, true)
        }
        var emptyClassAsked = false
        // The path with an empty class id, between the two slashes, records any request and
        // answers 404. The assertion below then shows that no stream was asked for before a class
        // was chosen.
        stub.router.get("v1/classes//streams") { emptyClassAsked = true; stubs.error(404, "no class") }
        // restarted passes an intent, so launch skips the login wait, and it then waits for the
        // streams screen. The lazy activity is never built in this test.
        val shell = StartApp.restarted(stub)
        // The stream opens on the first class once the classes are loaded, and asks for no posts before.
        idleUntil { "Bring goggles on Monday." in visibleText(shell) }
        assertFalse(emptyClassAsked)
        shell.binding.menuRooms.switchView.isChecked = true
        // Six class shortcuts, three for each class, appear once the switch is on.
        idleUntil { shell.binding.menuClasses.childCount == 6 }
    }

    @Test
    fun reportingMessagesFollowsTheSettingOfTheUsersRole() {
        // Building FlagManager reads activity, which launches the app before sign-in.
        val flags = core.FlagManager(activity)
        signIn(activity, "student@demo.school", "demo1234")
        // The student may or may not get the terms screen, so the wait stops on whichever comes
        // first. The next line accepts the terms only if they are shown.
        idleUntil { flags.preferences.contains("flagged_messages") || screen(activity) is TermsOfUseFragment }
        (screen(activity) as? TermsOfUseFragment)?.binding?.acceptButton?.performClick()
        idleUntil { flags.preferences.contains("flagged_messages") }
        // The stored flag is false for this user's role.
        assertEquals(false, flags.isEnabled("flagged_messages"))
    }

    @Test
    fun aSocialSignInPageHandsItsTokensToTheApp() {
        val login = screen(activity) as LoginFragment
        val binding = LoginFragment.bindingOf(login)
        binding.googleCard.performClick()
        idleUntil { shadowOf(binding.wvSocialLogin).lastLoadedUrl != null }
        idleUntil { binding.wvSocialLogin.isVisible }
        // The identity check ensures the client called directly below is the one the web view
        // really uses.
        assertTrue(shadowOf(binding.wvSocialLogin).webViewClient === login.webViewClient)
        // The portal's sign-in page, which its authorize page leads to, is swapped for the provider's.
        val signInPage = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://login.portal.example/users/sign_in")
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // true means the client took over this load instead of the web view.
        assertTrue(login.webViewClient.shouldOverrideUrlLoading(binding.wvSocialLogin, signInPage))
        assertEquals("https://id.portal.example/users/auth/google_oauth2_portal", shadowOf(binding.wvSocialLogin).lastLoadedUrl)

        // The page is the stand-in server's: signing in there ends on the callback that carries the tokens.
        val form = FormBody.Builder().add("email", "guardian@demo.school").add("password", "demo1234").build()
        // Redirects are not followed, so the callback URL stays available in the Location header.
        val answer = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(stub.url + "users/auth/google_oauth2_portal").post(form).build()).execute()
        // The callback URL is handed over as if the web view had finished loading it, and the
        // tokens it carries lead on to the terms.
        login.webViewClient.onPageFinished(binding.wvSocialLogin, answer.header("Location"))
        idleUntil { screen(activity) is TermsOfUseFragment }
    }

    @Test
    fun aResetLinkIsAskedForTheTypedAddress() {
        val binding = LoginFragment.bindingOf(screen(activity) as LoginFragment)
        binding.forgotPasswordButton.performClick()
        binding.emailField.setText("student@demo.school")
        (binding as app.ui.binding.LoginFragmentBinding).signInButton.performClick()
        // single() fails unless the server has exactly one AuthRoutes area, which records reset
        // requests.
        val reset = stub.areas.filterIsInstance<AuthRoutes>().single()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        // Exactly one request, carrying the typed address, reached the server.
        assertEquals(listOf("student@demo.school"), reset.resetRequests)
        assertEquals(activity.getString(R.string.password_reset_sent), ShadowToast.getTextOfLatestToast())
    }
}
