package app.start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.di.NetworkModule
import app.rooms.idleUntil
import c8.NotificationPrefs
import com.branelor.app.main.activity.MainActivity
import com.branelor.arviola.R
import com.branelor.auth.login.ui.LoginFragment
import com.branelor.auth.login.ui.TermsOfUseFragment
import java.io.File
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubs.AuthRoutes
import stubs.StubServer

/**
 * The app's start, as Android starts it: the manifest's Application, then the launcher activity, with
 * the app's server settings pointed at the stand-in server. It prints the visible screen's text and,
 * with native graphics, writes a screenshot to `app/target/start-*.png`. With `-Dstart.user=<e-mail>`
 * a demo user signs in (password `demo1234`, terms accepted) and the shell is shown the same way, and the
 * push service's stand-in issues the device a token that the app's messaging service registers; the start
 * ends once the stand-in has recorded the device. A refused user's start prints the login screen's refusal
 * and ends there.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    val stub = StubServer().start()

    @After
    fun tearDown() = stub.shutdown()

    @Test
    fun startsOnTheLoginScreen() {
        val activity = launch(stub)
        show(activity, "login")
        assertTrue(visibleText(activity).contains(activity.getString(R.string.login_sign_in_label)))

        val user = System.getProperty("start.user") ?: return
        signIn(activity, user, "demo1234")
        idleUntil { screen(activity) !is LoginFragment || ShadowToast.getTextOfLatestToast() != null }
        // A refused user stays on the login screen, which says why; the start ends there.
        ShadowToast.getTextOfLatestToast()?.let { println("[login] $it"); return }
        (screen(activity) as? TermsOfUseFragment)?.binding?.acceptButton?.performClick()
        idleUntil { activity.navController.currentDestination?.id == R.id.streams_fragment }
        println("[push] device token " + PushDevice(stub).apply { register() }.token)
        idleUntil { stub.areas.filterIsInstance<AuthRoutes>().single().devices.isNotEmpty() }
        idleUntil { activity.mainViewModel.classesRepository.selectedClass.value.data.id.isNotEmpty() }
        // The class's posts come a moment later (a class may have none: then the shot waits 5 s at most).
        val shown = visibleText(activity).size
        val end = System.currentTimeMillis() + 5_000
        idleUntil { visibleText(activity).size > shown || System.currentTimeMillis() > end }
        show(activity, "shell")
    }

    companion object {
        /** Points the app's settings at [stub] and starts the launcher activity (with [intent]'s extras, as a tapped push does). */
        fun launch(stub: StubServer, intent: android.content.Intent? = null): MainActivity {
            NotificationPrefs(ApplicationProvider.getApplicationContext<android.content.Context>()).apply {
                putString(NetworkModule.KEY_AUTH_URL, stub.url)
                putString(NetworkModule.KEY_ROOMS_URL, stub.url)
                putString(NetworkModule.KEY_SCHOOL_APP_URL, stub.schoolAppUrl)
                putString(NotificationPrefs.KEY_ENV, stub.url)
                putString("forms_branding_url", stub.url)
            }
            val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
            if (intent == null) idleUntil { screen(activity) is LoginFragment }
            return activity
        }

        /** A later start with the stored session, as a new process finds it (no login): waits for the class stream. */
        fun restarted(stub: StubServer): MainActivity =
            launch(stub, android.content.Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java))
                .also { idleUntil { it.navController.currentDestination?.id == R.id.streams_fragment } }

        /** The bottom bar's tab titled [name]. */
        fun tab(activity: MainActivity, name: String): TextView =
            activity.binding.bottomBar.let { bar -> (0 until bar.childCount).map { bar.getChildAt(it) as TextView }.first { it.text == name } }

        /** [launch]es the app and [signInAsGuardian]. */
        fun signedIn(stub: StubServer): MainActivity = launch(stub).also { signInAsGuardian(it) }

        /** Signs the demo guardian in through the login screen and the terms, up to the class stream. */
        fun signInAsGuardian(activity: MainActivity) {
            signIn(activity, "guardian@demo.school", "demo1234")
            idleUntil { screen(activity) is TermsOfUseFragment }
            (screen(activity) as TermsOfUseFragment).binding.acceptButton.performClick()
            idleUntil { activity.navController.currentDestination?.id == R.id.streams_fragment }
        }

        /** The rows [list] holds, laid out after the main looper's next 20 ms. */
        fun rows(list: androidx.recyclerview.widget.RecyclerView): List<View> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            list.measure(0, 0); list.layout(0, 0, 1080, 5000)
            return (0 until list.childCount).map { list.getChildAt(it) }
        }

        /** Taps [view], which the user must see. */
        fun tap(view: View) = org.junit.Assert.assertTrue(view.isShown).also { view.performClick() }

        /** The screen the navigation host shows. */
        fun screen(activity: MainActivity): Fragment? =
            activity.supportFragmentManager.findFragmentById(R.id.main_nav_host)?.childFragmentManager?.fragments?.firstOrNull()

        /** Types [email] and [password] on the login screen and taps sign-in. */
        fun signIn(activity: MainActivity, email: String, password: String) {
            val binding = LoginFragment.bindingOf(screen(activity) as LoginFragment)
            binding.usernameField.setText(email)
            binding.passwordField.setText(password)
            binding.loginButton.performClick()
        }

        /** The text of every visible text view, in layout order. */
        fun visibleText(activity: MainActivity): List<String> = texts(activity.window.decorView)

        private fun texts(view: View): List<String> = when {
            view.visibility != View.VISIBLE -> emptyList()
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }

        /** What [view] draws, as a bitmap of its size. */
        fun drawn(view: View): Bitmap =
            Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }

        /** Whether [text]'s drawn letters read on [back] (WCAG's contrast of 4.5 at least): its pixel farthest from [back]. */
        fun reads(text: TextView, back: Int) =
            drawn(text).let { b -> (0 until b.width).flatMap { x -> (0 until b.height).map { b.getPixel(x, it) } } }
                .maxOf { ColorUtils.calculateContrast(it, back) } >= 4.5

        private fun show(activity: MainActivity, name: String) {
            println("[$name] " + visibleText(activity).joinToString(" | "))
            if (System.getProperty("robolectric.graphicsMode") != "NATIVE") return
            val bitmap = drawn(activity.window.decorView)
            File("target/start-$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("[$name] screenshot: " + File("target/start-$name.png").absolutePath)
        }
    }
}
