/*
 * Stand-in for the app's backend (REST, JSON and JSON:API, the chat WebSocket), which can't be had here.
 * An in-memory server on 127.0.0.1, seeded with a demo school (DemoSchool). Each area of the app adds
 * its endpoints as a [Routes] in this package and lists it in [StubServer.areas]. Runs inside the
 * tests (StubServer().start()) and as a program of its own: `mvn -q -pl stubs exec:java [-Dexec.args=PORT]`.
 */
package stubs

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress

/** One area's endpoints. */
interface Routes {
    fun register(router: Router)
}

class StubServer(val school: DemoSchool = DemoSchool()) {
    private val server = MockWebServer()
    val router = Router()

    /** Every area's endpoints; each area adds itself here. */
    val areas: List<Routes> = listOf(
        ChatRoutes(school),
        DocumentsRoutes(school),
        MediaRoutes(school),
        FormsRoutes(school),
        RoomsRoutes(school),
        AuthRoutes(school),
        ClassesRoutes(school),
        SchoolAppRoutes(school),
        SettingsRoutes(school),
        PushRoutes(school),
        FeatureSwitchRoutes(school),
        PictureRoutes(),
    )

    init {
        areas.forEach { it.register(router) }
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = router.dispatch(request)
        }
    }

    fun start(port: Int = 0): StubServer = apply { server.start(InetAddress.getByName("127.0.0.1"), port) }

    /** The base URL that the app's settings point at, ending in '/'. */
    val url: String get() = server.url("/").toString()

    /** The school-app API's base URL: [SCHOOL_APP_PATH] under [url]. */
    val schoolAppUrl: String get() = url + SCHOOL_APP_PATH

    val port: Int get() = server.port

    fun shutdown() = server.shutdown()

    companion object {
        /** The school-app API's path: one of the markers by which the app's interceptors know that server. */
        const val SCHOOL_APP_PATH = "appsync-api/"
    }
}

fun main(args: Array<String>) {
    val stub = StubServer().start(args.firstOrNull()?.toInt() ?: 8080)
    println("stand-in server at ${stub.url}")
    Thread.currentThread().join()
}
