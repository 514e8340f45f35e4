/*
 * Checks TimezoneListViewModel and TimezoneListFragment against a StubServer through a real
 * AuthRepository. Each test instance starts its own server and points the auth and rooms URLs in
 * NotificationPrefs at it. The client and repository built from those prefs then talk to that
 * server, and tearDown stops it. Tests sign in where a zone should stick and pump the main looper
 * with settle. They confirm each result twice: in the repository's selectedTimeZone and in the
 * user record read straight from the server.
 */
package com.branelor.media.settings.ui

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthRepository
import app.di.NetworkModule
import app.json.ColorParser
import app.net2.LmsRequestInterceptor
import app.net2.TokenUrlInterceptor
import app.settings.models.TimeZoneUiModel
import c8.NotificationPrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubServer

/** The time zone list comes from the server, and a picked zone becomes the user's. */
@RunWith(RobolectricTestRunner::class)
class TimezoneListViewModelTest {
    private val stub = StubServer().start()
    private val prefs = NotificationPrefs(ApplicationProvider.getApplicationContext<android.content.Context>()).apply {
        putString(NetworkModule.KEY_AUTH_URL, stub.url)
        putString(NetworkModule.KEY_ROOMS_URL, stub.url)
    }
    /**
     * The interceptor is kept so serverTimeZone can send the same bearer token the repository got
     * at login.
     */
    private val interceptor = NetworkModule.authInterceptor(prefs)
    private val repository = AuthRepository(
        NetworkModule.authApi(NetworkModule.authRetrofit(prefs, NetworkModule.okHttpClient(interceptor, TokenUrlInterceptor(), LmsRequestInterceptor()))),
        prefs, interceptor, 1, CoroutineScope(SupervisorJob() + Dispatchers.Unconfined),
    )

    @After
    fun tearDown() = stub.shutdown()

    /** Runs the view model's coroutines until [done], or for [rounds] turns (the local server answers in far fewer). */
    private fun settle(rounds: Int = 2000, done: () -> Boolean) {
        // Idles before each check, so work posted by the call just made runs before the first test
        // of done.
        repeat(rounds) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    /** The user's time zone as the server keeps it. */
    private fun serverTimeZone(): String? = OkHttpClient().newCall(
        Request.Builder().url(stub.url + "api/v1/users/10").header("Authorization", "Bearer " + interceptor.token).build()
    ).execute().use { Regex("\"time_zone\":\"([^\"]*)\"").find(it.body!!.string())?.groupValues?.get(1) }

    @Test
    fun thePickedZoneIsTheUsersOnTheServerAndInTheApp() {
        // Signing in first gives the view model a user to set the zone for.
        runBlocking { repository.login("guardian@demo.school", "demo1234") }
        val viewModel = TimezoneListViewModel(repository, ColorParser(25))
        // timeZones starts empty and fills once the server answers.
        settle { viewModel.timeZones.value.isNotEmpty() }
        assertEquals(TimeZoneUiModel("Eastern Time (US & Canada)", "GMT-05:00", "America/New York"), viewModel.timeZones.value[1])
        assertEquals("GMT+05:30", viewModel.timeZones.value[3].offset)

        // Picking London should update selectedTimeZone in the app and time_zone on the server's
        // user record.
        viewModel.selectTimeZone("London")
        settle { repository.selectedTimeZone.value.isNotEmpty() }
        assertEquals("London", repository.selectedTimeZone.value)
        assertEquals("London", serverTimeZone())

        // A zone the server doesn't offer is refused and changes nothing.
        viewModel.selectTimeZone("Atlantis")
        // Since done is never true, all 50 rounds run, about half a second, giving a refused
        // request time to land.
        settle(50) { false }
        assertEquals("London", repository.selectedTimeZone.value)
        assertEquals("London", serverTimeZone())
    }

    @Test
    fun theScreenListsTheServersZonesAndATapSetsOne() {
        runBlocking { repository.login("guardian@demo.school", "demo1234") }
        // The screen is opened with London as its timeZone argument.
        val fragment = TimezoneListFragment().apply { arguments = android.os.Bundle().apply { putString("timeZone", "London") } }
        show(fragment) { TimezoneListViewModel(repository, ColorParser(25)) }
        val list = fragment.binding.timezoneList
        // The server offers four zones.
        settle { list.childCount == 4 }
        // Measures with unspecified specs and lays the list out at 1000 by 2000 pixels before a
        // row is read and clicked.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val row = list.getChildAt(3)
        assertEquals("New Delhi", row.findViewById<android.widget.TextView>(com.branelor.arviola.R.id.timezone_name).text)
        // Before any tap, timeZoneItems holds one item, the adapter's third entry.
        assertEquals(listOf(fragment.adapter.currentList[2]), fragment.viewModel.timeZoneItems.value)
        row.performClick()
        // The tap reaches the server; the loop polls it directly.
        settle { serverTimeZone() == "New Delhi" }
        assertEquals("New Delhi", serverTimeZone())
    }

    @Test
    fun withoutASignedInUserNothingIsSet() {
        // No login here, so selectTimeZone has no user to act for.
        val viewModel = TimezoneListViewModel(repository, ColorParser(25))
        viewModel.selectTimeZone("London")
        settle(50) { false }
        // selectedTimeZone stays empty.
        assertTrue(repository.selectedTimeZone.value.isEmpty())
    }
}
