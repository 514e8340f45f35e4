/*
 * Puts SchoolsMenuFragment on screen with a SchoolsMenuViewModel backed by an
 * OrganizationRepository. That repository has logged in against a StubServer holding three
 * schools. menu builds the whole stack fresh on each call. rows reads the RecyclerView's text by
 * forcing measure and layout each round, so children exist to read. The tests switch between all
 * and followed schools through updateSubscriptions and the select button, and drive the subscribe
 * dialog's checkboxes.
 */
package com.branelor.app.main.menu.schools

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthRepository
import app.di.NetworkModule
import app.net2.LmsRequestInterceptor
import app.net2.TokenUrlInterceptor
import app.rooms.ScreenApp
import app.rooms.idleUntil
import app.rooms.show
import c8.NotificationPrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import organization.OrganizationApi
import organization.OrganizationRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import resources.ResourceProvider
import stubs.StubServer

/** On screen: the schools menu lists the server's schools and shows a subscription change. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ScreenApp::class)
class SchoolsMenuFragmentTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val stub = StubServer().start()

    @After
    fun tearDown() = stub.shutdown()

    private fun menu(): SchoolsMenuFragment {
        val prefs = NotificationPrefs(app).apply {
            putString(NetworkModule.KEY_AUTH_URL, stub.url)
            putString(NetworkModule.KEY_ROOMS_URL, stub.url)
        }
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)
        val interceptor = NetworkModule.authInterceptor(prefs)
        val retrofit = NetworkModule.authRetrofit(prefs, NetworkModule.okHttpClient(interceptor, TokenUrlInterceptor(), LmsRequestInterceptor()))
        // Login finishes before the repository and view model are built, and the shared
        // interceptor then carries its session.
        runBlocking { AuthRepository(NetworkModule.authApi(retrofit), prefs, interceptor, 1, scope).login("guardian@demo.school", "demo1234") }
        val viewModel = SchoolsMenuViewModel(
            OrganizationRepository(retrofit.create(OrganizationApi::class.java), NetworkModule.authApi(retrofit), prefs, 1, scope), prefs, ResourceProvider(app))
        return show(SchoolsMenuFragment(), viewModel)
    }

    /**
     * Polls up to 2000 rounds of 10 ms; each round drains the main looper, lays the list out in a
     * 1000 by 2000 box and reads each child's text. It returns once count rows show and
     * binding.o() is false, otherwise it returns the last rows read, so callers assert on the
     * result.
     */
    private fun rows(binding: databinding.FragmentSchoolsMenuBinding, count: Int): List<String> {
        var shown = emptyList<String>()
        repeat(2000) {
            shadowOf(Looper.getMainLooper()).idle()
            binding.schoolSelectionRv.measure(0, 0)
            binding.schoolSelectionRv.layout(0, 0, 1000, 2000)
            shown = (0 until binding.schoolSelectionRv.childCount)
                .map { (binding.schoolSelectionRv.getChildAt(it) as TextView).text.toString() }
            if (shown.size == count && !binding.o()) return shown
            Thread.sleep(10)
        }
        return shown
    }

    @Test
    fun listsTheServersSchoolsAndSwitchesToTheFollowedOnes() {
        val fragment = menu()
        val viewModel = fragment.viewModel
        val binding = fragment.binding
        fun rows(count: Int) = rows(binding, count)
        assertEquals(3, rows(3).size)
        assertEquals("See My Schools", binding.selectButton.text.toString())

        // Following only school 502 narrows the list to that one school and changes the button to
        // its see-all label.
        runBlocking { viewModel.updateSubscriptions(listOf(502L)) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Demo Middle School"), rows(1))
        assertEquals("See all Schools", binding.selectButton.text.toString())

        // Tapping the button brings back all three schools.
        binding.selectButton.performClick()
        assertEquals(3, rows(3).size)
    }

    /** On screen: the subscribe dialog follows the checked schools, and refuses to follow none. */
    @Test
    fun theSubscribeDialogFollowsTheCheckedSchoolsKeepingOne() {
        val fragment = menu()
        fragment.binding.schoolsMenuInfoSubscribeButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = fragment.childFragmentManager.fragments.filterIsInstance<SelectSchoolsDialogFragment>().single()
        val list = dialog.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(com.branelor.arviola.R.id.school_selection_rv)
        fun boxes() = (0 until list.childCount).map { list.getChildAt(it) as android.widget.CheckBox }
        // All three boxes start checked, matching the schools already followed.
        idleUntil { boxes().size == 3 && boxes().all { it.isChecked } }

        // Unchecking every box and accepting is refused with a toast, and the followed set stays
        // 501, 502 and 503.
        boxes().forEach { it.performClick() }
        dialog.requireView().findViewById<android.view.View>(com.branelor.arviola.R.id.accept_button).performClick()
        idleUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "Follow at least one school" }
        assertEquals(listOf(501L, 502L, 503L), fragment.viewModel.repository.schoolsFlow.value.filter { it.isSubscribed }.map { it.id })

        // Checking one school again lets accept go through, which closes the dialog and narrows
        // the menu to that school.
        boxes().first { it.text == "Demo Middle School" }.performClick()
        dialog.requireView().findViewById<android.view.View>(com.branelor.arviola.R.id.accept_button).performClick()
        idleUntil { dialog.isRemoving || !dialog.isAdded }
        assertEquals(listOf("Demo Middle School"), rows(fragment.binding, 1))
    }
}
