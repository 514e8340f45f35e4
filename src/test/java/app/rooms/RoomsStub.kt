package app.rooms

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthRepository
import app.di.NetworkModule
import app.net2.LmsRequestInterceptor
import app.net2.TokenUrlInterceptor
import c8.NotificationPrefs
import classes.ClassesViewModel
import core.FlagManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking
import mappers.ClassesMapper
import rooms.RoomsInfoRepository
import stubs.StubServer

/**
 * The stand-in server, and the app's network module pointed at it (the app's settings hold its
 * address), signed in as [email]. [classes] and [roomsInfo] are the app's repositories after the
 * rooms account and the classes loaded, with Biology 7A (class 100) selected.
 */
class RoomsStub(email: String = "guardian@demo.school") {
    val server = StubServer().start()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val prefs = NotificationPrefs(context).apply {
        putString(NetworkModule.KEY_AUTH_URL, server.url)
        putString(NetworkModule.KEY_ROOMS_URL, server.url)
    }
    private val lms = LmsRequestInterceptor()
    private val interceptor = NetworkModule.authInterceptor(prefs)
    val client = NetworkModule.okHttpClient(interceptor, TokenUrlInterceptor(), lms)
    val retrofit = NetworkModule.roomsRetrofit(prefs, client)
    val auth = AuthRepository(NetworkModule.authApi(NetworkModule.authRetrofit(prefs, client)), prefs, interceptor, 1, GlobalScope)

    init {
        runBlocking { auth.login(email, "demo1234") }
    }

    inline fun <reified T> api(): T = retrofit.create(T::class.java)

    val roomsInfo by lazy {
        RoomsInfoRepository(NetworkModule.roomsApi(retrofit)).also { runBlocking { it.load(null).collect() } }
    }

    val classes by lazy {
        ClassesViewModel(lms, NetworkModule.classesApi(retrofit), ClassesMapper(), GlobalScope, FlagManager(context)).also {
            runBlocking {
                it.loadClasses()
                it.selectClass(it.classes.value.first { c -> c.id == "100" })
            }
        }
    }

    fun shutdown() = server.shutdown()
}
