package app.start

import app.rooms.idleUntil
import app.start.StartApp.Companion.launch
import app.start.StartApp.Companion.screen
import app.start.StartApp.Companion.signIn
import app.start.StartApp.Companion.visibleText
import com.branelor.arviola.R
import com.branelor.auth.login.ui.LoginFragment
import com.branelor.auth.login.ui.TermsOfUseFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import stubs.AuthRoutes
import stubs.StubServer

/** Jobs 2.2, 2.3, 3.2 and 4.1 from the app's start: sign-in, web sign-in, the terms of use, the password reset. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val stub = StubServer().start()
    private val activity = launch(stub)

    @After
    fun tearDown() = stub.shutdown()

    @Test
    fun aWrongPasswordStaysOnTheLoginAndTheRightOneOpensTheTerms() {
        signIn(activity, "guardian@demo.school", "wrong")
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(screen(activity) is LoginFragment)

        signIn(activity, "guardian@demo.school", "demo1234")
        idleUntil { screen(activity) is TermsOfUseFragment }
        assertEquals(true, activity.mainViewModel.authRepository.confirmationRequired.value?.dataOrNull())
    }

    @Test
    fun acceptingTheTermsOpensTheShellWithTheSchoolsSections() {
        signIn(activity, "guardian@demo.school", "demo1234")
        idleUntil { screen(activity) is TermsOfUseFragment }
        (screen(activity) as TermsOfUseFragment).binding.acceptButton.performClick()
        idleUntil { activity.navController.currentDestination?.id == R.id.streams_fragment }
        assertTrue(visibleText(activity).containsAll(listOf("Home", "News", "Events", "Notifications")))
        assertEquals(true, activity.mainViewModel.authState.value.dataOrNull())
    }

    @Test
    fun reportingMessagesFollowsTheSettingOfTheUsersRole() {
        val flags = core.FlagManager(activity)
        signIn(activity, "student@demo.school", "demo1234")
        idleUntil { flags.preferences.contains("flagged_messages") || screen(activity) is TermsOfUseFragment }
        (screen(activity) as? TermsOfUseFragment)?.binding?.acceptButton?.performClick()
        idleUntil { flags.preferences.contains("flagged_messages") }
        assertEquals(false, flags.isEnabled("flagged_messages"))
    }

    @Test
    fun aSocialSignInPageHandsItsTokensToTheApp() {
        val login = screen(activity) as LoginFragment
        val binding = LoginFragment.bindingOf(login)
        binding.googleCard.performClick()
        idleUntil { shadowOf(binding.wvSocialLogin).lastLoadedUrl != null }
        assertEquals("https://id.portal.example/users/auth/google_oauth2_portal", shadowOf(binding.wvSocialLogin).lastLoadedUrl)

        // The page is the stand-in server's: signing in there ends on the callback that carries the tokens.
        val form = FormBody.Builder().add("email", "guardian@demo.school").add("password", "demo1234").build()
        val answer = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(stub.url + "users/auth/google_oauth2_portal").post(form).build()).execute()
        login.webViewClient.onPageFinished(binding.wvSocialLogin, answer.header("Location"))
        idleUntil { screen(activity) is TermsOfUseFragment }
    }

    @Test
    fun aResetLinkIsAskedForTheTypedAddress() {
        val binding = LoginFragment.bindingOf(screen(activity) as LoginFragment)
        binding.forgotPasswordButton.performClick()
        binding.emailField.setText("student@demo.school")
        (binding as app.ui.binding.LoginFragmentBinding).signInButton.performClick()
        val reset = stub.areas.filterIsInstance<AuthRoutes>().single()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(listOf("student@demo.school"), reset.resetRequests)
        assertEquals(activity.getString(R.string.password_reset_sent), ShadowToast.getTextOfLatestToast())
    }
}
