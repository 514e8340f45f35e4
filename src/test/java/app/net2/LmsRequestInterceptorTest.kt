/*
 * Sends each request through an OkHttpClient that resolves every host to loopback and runs the
 * interceptor, then reads what the mock server received to check the rewritten path, query and
 * ward header. Before each test, setUp gives the interceptor class 7, ward 5 and locale "en". Each
 * send queues exactly one empty response before its call, so each takeRequest returns the request
 * of that same call.
 */
package app.net2

import java.net.InetAddress
import java.util.Locale
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test

/** Rooms requests carry the selected class, the ward and the locale. */
class LmsRequestInterceptorTest {
    /**
     * Started at construction so send can read its port; JUnit builds a fresh instance per test,
     * and tearDown stops each one.
     */
    private val server = MockWebServer().apply { start() }
    private val interceptor = LmsRequestInterceptor()

    // Every host name resolves to this machine, so the rooms host names reach the mock server.
    private val client = OkHttpClient.Builder()
        .dns(object : Dns {
            override fun lookup(hostname: String) = listOf(InetAddress.getLoopbackAddress())
        })
        .addInterceptor(interceptor)
        .build()

    @Before
    fun setUp() {
        interceptor.classId = "7"
        interceptor.wardId = "5"
        interceptor.locale = "en"
    }

    @After
    fun tearDown() = server.shutdown()

    private fun send(path: String, post: Boolean = false, wardHeader: String? = null): RecordedRequest {
        server.enqueue(MockResponse())
        // The made-up host never reaches real DNS, but the interceptor still sees it as written,
        // so host-based rules apply.
        val request = Request.Builder().url("http://lms-edurooms.test:${server.port}$path")
        if (post) request.post("{}".toRequestBody())
        // A caller-set ward header; the POST case checks it stays the single value "9" rather than
        // gaining the interceptor's "5".
        wardHeader?.let { request.header("Lms-Ward-Id", it) }
        // Closing the response releases the connection; execute blocks until the server has
        // answered.
        client.newCall(request.build()).execute().close()
        return server.takeRequest()
    }

    @Test
    fun getRequestsGetTheClassTheLocaleAndTheWardHeader() {
        val request = send("/api/classes/[class_id]/posts")
        // Trace: "[class_id]" becomes "7" and "?locale=en" is appended, since the query was empty.
        assertEquals("/api/classes/7/posts?locale=en", request.path)
        assertEquals("5", request.getHeader("Lms-Ward-Id"))
    }

    @Test
    fun queryPathsTakeTheWardAsParameterAndPostsNoLocale() {
        // For /graphql/query the ward travels as the lms_ward_id parameter, and the header is
        // absent.
        val query = send("/graphql/query")
        assertEquals("/graphql/query?lms_ward_id=5", query.path)
        assertNull(query.getHeader("Lms-Ward-Id"))

        val post = send("/api/classes/[class_id]/posts", post = true, wardHeader = "9")
        assertEquals("/api/classes/7/posts", post.path)
        assertEquals(listOf("9"), post.headers.values("Lms-Ward-Id"))
    }

    @Test
    fun aQueryPathNamesTheWardParameterAlikeOnATurkishPhone() {
        val default = Locale.getDefault()
        Locale.setDefault(Locale.forLanguageTag("tr-TR"))
        try {
            assertEquals("/graphql/query?lms_ward_id=5", send("/graphql/query").path)
        } finally {
            Locale.setDefault(default)
        }
    }
}
