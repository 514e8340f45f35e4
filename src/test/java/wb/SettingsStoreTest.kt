/*
 * Checks SettingsStore against a local StubServer and an in-memory Room database. Every request
 * carries bearer token "t1", which the server maps to user 10. The tests sync notification groups
 * and toggle a subscription both locally and on the server, subscribe to another organization's
 * group, and create then update course notification settings.
 */
package wb

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.result.ChatResultState
import com.branelor.media.settings.provider.api.NotificationGroupsApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import s8.NotificationGroupsDatabase
import stubs.StubServer

/** The notification groups come from the server into the stored list, and a subscription change shows in it. */
@RunWith(RobolectricTestRunner::class)
class SettingsStoreTest {
    /**
     * Registers "t1" as user 10's access token, so the header added below authenticates.
     */
    private val server = StubServer().start().apply { school.accessTokens["t1"] = 10 }
    /**
     * allowMainThreadQueries is needed because runBlocking queries on the test thread.
     */
    private val database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), NotificationGroupsDatabase::class.java)
        .allowMainThreadQueries().build()
    private val api = Retrofit.Builder().baseUrl(server.url)
        .client(OkHttpClient.Builder().addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer t1").build()) }.build())
        .addConverterFactory(GsonConverterFactory.create()).build().create(NotificationGroupsApi::class.java)
    private val store = SettingsStore(api, database)

    @After
    fun tearDown() {
        // The database is closed before the server shuts down.
        database.close()
        server.shutdown()
    }

    @Test
    fun aSubscriptionChangeShowsInTheStoredAndTheServersGroupList() = runBlocking {
        // first() takes the sync's first emission, which must be a successful load that fills the
        // stored list.
        assertTrue(store.syncNotificationGroups().first() is ChatResultState.ChatLoaded)
        val groups = store.getNotificationGroups()
        // Only the groups of the user's own organization's schools.
        assertEquals(listOf("School announcements", "Athletics", "Grade 7 families"), groups.map { it.name })
        // A fresh sync starts with no group selected.
        assertTrue(groups.none { it.selected })

        // single() requires the update to emit exactly one result.
        assertTrue(store.updateSubscription("Athletics", 2, 501, true).single() is ChatResultState.ChatLoaded)
        // Group ids are stored as strings.
        assertEquals(listOf("2"), store.getNotificationGroups().filter { it.selected }.map { it.id })

        // What the server keeps: a fresh sync reads the same subscription back.
        store.syncNotificationGroups().first()
        // A second sync reads the server again, so this proves the selection was kept on the
        // server and not only locally.
        assertEquals(listOf("2"), store.getNotificationGroups().filter { it.selected }.map { it.id })

        assertTrue(store.updateSubscription("Athletics", 2, 501, false).single() is ChatResultState.ChatLoaded)
        assertTrue(store.getNotificationGroups().none { it.selected })
    }

    @Test
    fun aGroupOfAnotherOrganizationCantBeSubscribedTo() = runBlocking {
        store.syncNotificationGroups().first()
        // Group 4 is another organization's group, so the server answers 404 and the local list
        // stays unselected.
        val result = store.updateSubscription("Announcements", 4, 601, true).single()
        assertEquals(404, (result as ChatResultState.ChatError).code)
        assertTrue(store.getNotificationGroups().none { it.selected })
    }

    @Test
    fun courseSettingsAreCreatedOnceAndThenUpdated() = runBlocking {
        // The first call succeeds and repeating the same values fails. Course 101 fails, while
        // course 100 with changed values succeeds. Only course 100 remains stored, with checked
        // true.
        assertTrue(store.updateNotification("Biology 7A", 100, "GMT-05:00", true, true).single() is ChatResultState.ChatLoaded)
        assertTrue(store.updateNotification("Biology 7A", 100, "GMT-05:00", true, true).single() is ChatResultState.ChatError)
        assertTrue(store.updateNotification("Maths 7A", 101, "GMT-05:00", false, true).single() is ChatResultState.ChatError)
        assertTrue(store.updateNotification("Biology 7A", 100, "GMT+00:00", false, true).single() is ChatResultState.ChatLoaded)
        assertEquals(listOf("100" to true), store.getCourseSettings().map { it.id to it.checked })
    }
}
