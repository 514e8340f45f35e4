/*
 * Checks which outgoing requests the auth interceptor gives a token, in what form, and when it
 * also adds the token as a query parameter. Most requests go to a MockWebServer whose base URL is
 * the interceptor's rooms host, and send() returns what the server received. One test instead ends
 * the chain in an in-process interceptor, so other hosts can be tried without a network. The token
 * is a mutable property, and each request uses the value it holds at the time of the call.
 */
package app.auth

import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test

/** Requests to the rooms host carry the user's token, other hosts get nothing. */
class AuthInterceptorTest {
    private val server = MockWebServer()
    private lateinit var interceptor: AuthInterceptor
    private lateinit var client: OkHttpClient

    @Before
    fun setUp() {
        server.start()
        interceptor = AuthInterceptor(server.url("/").toString())
        client = OkHttpClient.Builder().addInterceptor(interceptor).build()
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Queues one empty response for each call so that takeRequest has a request to return. The
     * response is closed before the recorded request is read. A given authorization value is set
     * as the request's own header.
     */
    private fun send(url: String, authorization: String? = null): okhttp3.mockwebserver.RecordedRequest {
        server.enqueue(okhttp3.mockwebserver.MockResponse())
        val request = Request.Builder().url(url)
        authorization?.let { request.header("Authorization", it) }
        client.newCall(request.build()).execute().close()
        return server.takeRequest()
    }

    @Test
    fun roomsRequestsCarryTheBearerTokenAndQueryPathsTheTokenParameter() {
        interceptor.token = "abc"
        val plain = send(server.url("/api/v1/classes").toString())
        assertEquals("Bearer abc", plain.getHeader("Authorization"))
        assertNull(plain.requestUrl!!.queryParameter("token"))

        // Only the /graphql/query path also gets the token as a query parameter; the plain API
        // path above gets just the header.
        val query = send(server.url("/graphql/query").toString())
        assertEquals("abc", query.requestUrl!!.queryParameter("token"))
        assertEquals("Bearer abc", query.getHeader("Authorization"))
    }

    @Test
    fun aBearerTokenOrAGivenHeaderIsKeptAsItIs() {
        // A token that already starts with Bearer is not prefixed again, and a header that the
        // request already carries is not replaced.
        interceptor.token = "Bearer xyz"
        assertEquals("Bearer xyz", send(server.url("/a").toString()).getHeader("Authorization"))
        assertEquals("Basic other", send(server.url("/a").toString(), "Basic other").getHeader("Authorization"))
    }

    @Test
    fun otherHostsAndMissingTokensGetNoAuthorization() {
        interceptor.token = "abc"
        val otherHost = server.url("/query").newBuilder().host("127.0.0.1").build().toString()
        val other = send(otherHost)
        assertNull(other.getHeader("Authorization"))
        assertNull(other.requestUrl!!.queryParameter("token"))

        // A null token gives no header, even on the rooms host.
        interceptor.token = null
        assertNull(send(server.url("/a").toString()).getHeader("Authorization"))
    }

    @Test
    fun theFilesApiIsKnownByItsHostAndNotByAPathThatNamesIt() {
        interceptor.token = "abc"
        var sent: Request? = null
        // The second interceptor records the request as the auth interceptor left it and answers
        // 200 itself, so no connection is opened.
        val offline = OkHttpClient.Builder().addInterceptor(interceptor).addInterceptor { chain ->
            sent = chain.request()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("".toResponseBody()).build()
        }.build()
        // A path segment named files-api on another host gets nothing, while the host
        // files-api.portal.example gets the bearer token.
        offline.newCall(Request.Builder().url("https://cdn.example/files-api/report.pdf").build()).execute().close()
        assertNull(sent!!.header("Authorization"))
        offline.newCall(Request.Builder().url("https://files-api.portal.example/report.pdf").build()).execute().close()
        assertEquals("Bearer abc", sent!!.header("Authorization"))
    }
}
