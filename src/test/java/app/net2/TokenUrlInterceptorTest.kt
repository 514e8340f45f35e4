package app.net2

import java.net.InetAddress
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/** School-app URLs get their placeholders, the token and the locale filled in. */
class TokenUrlInterceptorTest {
    private val server = MockWebServer().apply { start() }
    private val interceptor = TokenUrlInterceptor()

    // Every host name resolves to this machine, so the school-app host names reach the mock server.
    private val client = OkHttpClient.Builder()
        .dns(object : Dns {
            override fun lookup(hostname: String) = listOf(InetAddress.getLoopbackAddress())
        })
        .addInterceptor(interceptor)
        .build()

    @After
    fun tearDown() = server.shutdown()

    private fun send(host: String, path: String): RecordedRequest {
        server.enqueue(MockResponse())
        client.newCall(Request.Builder().url("http://$host:${server.port}$path").build()).execute().close()
        return server.takeRequest()
    }

    @Test
    fun schoolAppUrlsGetIdsTokenAndLocale() {
        interceptor.schoolId = "12"
        interceptor.sectionId = "34"
        interceptor.token = "T"
        interceptor.locale = "es"
        assertEquals(
            "/api/v2/s/12/sections/34/home.json?x=1&token=T&locale=es",
            send("appsync-api.test", "/api/v2/s/[school_id]/sections/[section_id]/home.json?x=1").path
        )
        // No query yet: the token opens it; other paths get no locale.
        assertEquals("/news?token=T", send("edurooms.test", "/news").path)
    }

    @Test
    fun otherHostsAndBlankLocalesAreLeftAlone() {
        interceptor.token = "T"
        interceptor.locale = " "
        assertEquals("/api/v2/s/[school_id]", send("example.test", "/api/v2/s/[school_id]").path)
        assertEquals("/forms/1?token=T", send("appsync-api.test", "/forms/1").path)
    }
}
