/*
 * Wires ClassesViewModel, RoomsInfoRepository and BadgesNotifier to one shared OkHttp client and
 * StubServer. Because of this, the LmsRequestInterceptor the view model updates is the one every
 * rooms request passes through. The first test follows a guardian through login, picking the ward,
 * loading its classes, selecting one, a feature flag, badge counts and the rooms menu. The second
 * checks that a classes response arriving after the list was emptied does not refill it. Both use
 * Unconfined coroutines, but badge updates are polled for rather than awaited.
 */
package classes

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthRepository
import app.di.NetworkModule
import app.net2.LmsRequestInterceptor
import app.net2.TokenUrlInterceptor
import app.result.ChatResultState
import badges.BadgesApi
import badges.BadgesNotifier
import c8.NotificationPrefs
import core.FlagManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import mappers.ClassesMapper
import app.rooms.idleUntil
import app.mappers.DtoMapper
import app.velvorio.selectStudent
import com.branelor.classsectionmenu.VelvoRioViewModel
import models.FeatureType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rooms.RoomsInfoRepository
import stubs.StubServer

/** A guardian's ward, the ward's classes, picking a class and its features, class badges. */
@RunWith(RobolectricTestRunner::class)
class ClassesViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val stub = StubServer().start()
    private val prefs = NotificationPrefs(app).apply {
        putString(NetworkModule.KEY_AUTH_URL, stub.url)
        putString(NetworkModule.KEY_ROOMS_URL, stub.url)
    }
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)
    private val interceptor = NetworkModule.authInterceptor(prefs)
    private val lms = LmsRequestInterceptor()
    /**
     * lms goes both to this client and to ClassesViewModel, which is how selecting a class shows
     * up as lms.classId.
     */
    private val client = NetworkModule.okHttpClient(interceptor, TokenUrlInterceptor(), lms)
    private val rooms = NetworkModule.roomsRetrofit(prefs, client)
    private val flags = FlagManager(app)
    private val classes = ClassesViewModel(lms, NetworkModule.classesApi(rooms), ClassesMapper(), scope, flags)
    private val roomsInfo = RoomsInfoRepository(NetworkModule.roomsApi(rooms))

    @After
    fun tearDown() = stub.shutdown()

    @Test
    fun aGuardianSeesTheWardsClassesAndPicksOne() = runBlocking {
        AuthRepository(NetworkModule.authApi(NetworkModule.authRetrofit(prefs, client)), prefs, interceptor, 1, scope)
            .login("guardian@demo.school", "demo1234")
        // Collects only the first emission of load before selectedRoom is read.
        roomsInfo.load(null).first()
        val ward = roomsInfo.selectedRoom.value
        assertEquals("Sam Student", ward.name)

        // A student id other than the ward's gives ChatError and leaves classes empty.
        assertTrue(classes.loadClasses("13", "Other") is ChatResultState.ChatError)
        assertEquals(emptyList<Any>(), classes.classes.value)
        classes.loadClasses(ward.id, ward.name)
        assertEquals(listOf("Biology 7A", "Maths 7A"), classes.classes.value.map { it.className })

        assertTrue(classes.selectClass(classes.classes.value.first()) is ChatResultState.ChatLoaded)
        // The first class, Biology 7A, sets the interceptor's class id to 100.
        assertEquals("100", lms.classId)
        assertTrue(classes.selectedClass.value.data.flags.classworkEnabled)
        // Behavior needs the organization's flag as well as the class setting.
        assertEquals(false, classes.buildTabs().any { it.type == FeatureType.BEHAVIOR })
        // With the organization flag now on, updateSelectedClass can switch sharedTabs to the
        // classwork tab.
        flags.putValue(true, "enabled_behavior")
        classes.updateSelectedClass(FeatureType.CLASSWORK)
        assertEquals(FeatureType.CLASSWORK, classes.sharedTabs.value.type)

        val badges = BadgesNotifier(rooms.create(BadgesApi::class.java), classes)
        badges.refresh(scope)
        // Polls up to 2000 times at 10 ms, about 20 seconds, until refresh sets a count; the
        // server's unread total for these classes is 3.
        repeat(2000) { if (classes.badgeCount.value == null) Thread.sleep(10) }
        assertEquals(3, classes.badgeCount.value)
        // Clearing class 100's classwork badge takes the total from 3 to 2; the loop waits for the
        // value to move off 3.
        badges.clearBadge("100", "classwork", scope)
        repeat(2000) { if (classes.badgeCount.value == 3) Thread.sleep(10) }
        assertEquals(2, classes.badgeCount.value)

        // The rooms menu lists the ward's classes.
        val menu = VelvoRioViewModel(roomsInfo, classes, DtoMapper(), badges)
        idleUntil { menu.classesStateFlow.value?.size == 2 }
        // The badge refresh: the classes' 2 unread show the drop-down's dot, and the selected class's feature rows carry them.
        idleUntil { menu.isLoadingFlow.value && menu.featureRows.value.any { it.navSection == FeatureType.STREAMS && it.invisible == 2 } }
        assertEquals(listOf("Sam Student"), menu.menuUiState.value.map { it.name })
        // Selecting the ward that is already selected keeps both classes loaded.
        menu.selectStudent("11")
        assertEquals(2, classes.classes.value.size)
    }

    @Test
    fun classesThatLandAfterASignOutEmptiedTheListStayOut() = runBlocking {
        AuthRepository(NetworkModule.authApi(NetworkModule.authRetrofit(prefs, client)), prefs, interceptor, 1, scope)
            .login("student@demo.school", "demo1234")
        // The settings' sign-out empties the shown list while a reload of the classes is on its way.
        lateinit var signingOut: ClassesViewModel
        // signingOut is lateinit because this interceptor closure refers to it before it is
        // constructed. The interceptor empties its list as the request goes out, after the load
        // has started and before the response arrives.
        val emptying = client.newBuilder().addInterceptor { signingOut.classes.value = emptyList(); it.proceed(it.request()) }.build()
        signingOut = ClassesViewModel(lms, NetworkModule.classesApi(NetworkModule.roomsRetrofit(prefs, emptying)), ClassesMapper(), scope, flags)
        classes.loadClasses()
        // Seeds the second view model with the loaded list, so the emptying is a real change.
        signingOut.classes.value = classes.classes.value
        // The load reports ChatError and the late response is dropped, so classes and sections
        // both stay empty.
        assertTrue(signingOut.loadClasses() is ChatResultState.ChatError)
        assertEquals(emptyList<Any>(), signingOut.classes.value)
        assertTrue(signingOut.sections.value.isEmpty())
    }
}
