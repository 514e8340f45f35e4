/*
 * Exercises SchoolsMenuViewModel and OrganizationRepository over the Retrofit and OkHttp clients
 * that NetworkModule builds, aimed at the StubServer through prefs. Both tests use per-instance
 * fields. These are the prefs holding the auth and rooms base URLs, the clients built from them,
 * and one repository on an unconfined supervisor scope. The first test logs in and observes the
 * view model's LiveData until the schools arrive. It then changes subscriptions and checks both
 * the view model and a freshly built repository. The second test calls the repository directly to
 * load the organization details and select a section.
 */
package com.branelor.app.main.menu.schools

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthRepository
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
import organization.OrganizationApi
import organization.OrganizationRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import resources.ResourceProvider
import rooms.NoticeType
import stubs.StubServer

/** The organization, its schools and the user's subscriptions, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SchoolsMenuViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val stub = StubServer().start()
    /**
     * Property initializers run top to bottom, so these URLs are already in prefs when interceptor
     * and retrofit below are built from them.
     */
    private val prefs = NotificationPrefs(app).apply {
        putString(NetworkModule.KEY_AUTH_URL, stub.url)
        putString(NetworkModule.KEY_ROOMS_URL, stub.url)
    }
    /**
     * Unconfined runs launched work on the calling thread until its first suspension, and
     * SupervisorJob keeps one failing child from cancelling the others that share this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)
    private val interceptor = NetworkModule.authInterceptor(prefs)
    private val retrofit = NetworkModule.authRetrofit(prefs, NetworkModule.okHttpClient(interceptor, TokenUrlInterceptor(), LmsRequestInterceptor()))
    private val authApi = NetworkModule.authApi(retrofit)
    private val organizations = OrganizationRepository(retrofit.create(OrganizationApi::class.java), authApi, prefs, 1, scope)

    @After
    fun tearDown() = stub.shutdown()

    /**
     * Polls up to 2000 times, draining the Robolectric main looper and sleeping 10 ms each round,
     * so it waits roughly 20 seconds plus looper time. It returns quietly on timeout, so the
     * assertion after each call is what reports a condition that never came true.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(2000) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun subscriptionChangesShowAndKeepAtLeastOneSchool() {
        // Login goes first, on the same prefs and interceptor the repository uses, so the requests
        // the view model triggers run after it; the view model is created only afterwards.
        runBlocking { AuthRepository(authApi, prefs, interceptor, 1, scope).login("guardian@demo.school", "demo1234") }
        val viewModel = SchoolsMenuViewModel(organizations, prefs, ResourceProvider(app))
        // LiveData produces values only while it has an active observer, so these empty observers
        // keep both sources running; they are never removed.
        viewModel.schoolsLiveData.observeForever {}
        viewModel.mySchoolsLiveData.observeForever {}
        idleUntil { viewModel.schoolsLiveData.value?.size == 3 }
        assertEquals(3, viewModel.mySchoolsLiveData.value?.size)
        assertEquals("See all Schools", viewModel.seeAllText.value)

        // Passing an empty list comes back as ChatError, and the repository's subscriptionsFlow
        // still reports all three, so the last school cannot be dropped.
        val refused = runBlocking { viewModel.updateSubscriptions(emptyList()) }
        assertTrue(refused is ChatResultState.ChatError)
        assertEquals(3, runBlocking { organizations.subscriptionsFlow.first() }.size)

        // Keeping only 502 should shrink mySchools to one entry and turn selection false; the
        // returned result is not checked here.
        runBlocking { viewModel.updateSubscriptions(listOf(502L)) }
        idleUntil { viewModel.mySchoolsLiveData.value?.size == 1 }
        assertEquals(listOf("Demo Middle School"), viewModel.mySchoolsLiveData.value?.map { it.name })
        assertEquals(false, viewModel.selection.value)
        // The next read, by a repository that starts afresh, shows the change.
        val fresh = OrganizationRepository(retrofit.create(OrganizationApi::class.java), authApi, prefs, 1, scope)
        runBlocking { fresh.loadSchools() }
        assertEquals(listOf(502L), fresh.schools.value.filter { it.isSubscribed }.map { it.id })
    }

    @Test
    fun theOrganizationLoadsWithItsSectionsAndOpensOne() = runBlocking {
        // first() takes only the first emission of the details flow; semesters and features are
        // read after it arrives.
        assertEquals(listOf("Demo School District"), organizations.fetchOrganizationDetails().first().let { listOf(it.name) })
        assertEquals(13, organizations.semesters.value?.size)
        assertTrue(organizations.features.value)
        // send is called on the companion with the repository as its first argument, and
        // afterwards selectedSection must be a NEWS section.
        OrganizationRepository.send(organizations, 202, null, null, 6)
        assertEquals(NoticeType.NEWS, organizations.selectedSection.value?.type)
    }
}
