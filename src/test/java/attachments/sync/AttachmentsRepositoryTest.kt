/*
 * Checks AttachmentsRepository end to end against a StubServer. The repository's service comes
 * from the same Retrofit setup the app uses, with the rooms URL pointed at that server. The
 * lifecycle test runs create, upload and remove in that order. Between steps it reads the public
 * URL with a plain OkHttpClient and expects 404, then 200 with the exact bytes, then 404 again.
 * Each repository call returns a flow, and only its last emission, the settled ChatResultState, is
 * checked.
 */
package attachments.sync

import ai.b
import androidx.test.core.app.ApplicationProvider
import app.di.NetworkModule
import app.net2.LmsRequestInterceptor
import app.net2.TokenUrlInterceptor
import c8.NotificationPrefs
import app.result.ChatResultState
import com.branelor.attachments.provider.repository.models.CreateAttachmentRequestDTO
import com.branelor.attachments.provider.repository.models.CreateAttachmentResponse
import java.io.File
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubServer

/** An attachment is created, its bytes put to the URL handed out, then it can be read; deleting removes it. */
@RunWith(RobolectricTestRunner::class)
class AttachmentsRepositoryTest {
    /**
     * Started when the test instance is built, so each test method gets its own server, which
     * tearDown shuts down.
     */
    private val stub = StubServer().start()
    private val repository = AttachmentsRepository(
        roomsRetrofit(stub.url).b(AttachmentsService::class.java)
    )
    private val http = OkHttpClient()

    /** The rooms Retrofit as the app builds it, its base URL set to the stand-in server. */
    private fun roomsRetrofit(url: String): retrofit2.Retrofit {
        // The rooms URL goes into these prefs before the Retrofit is built from them.
        val prefs = NotificationPrefs(ApplicationProvider.getApplicationContext<android.content.Context>())
        prefs.putString(NetworkModule.KEY_ROOMS_URL, url)
        val client = NetworkModule.okHttpClient(NetworkModule.authInterceptor(prefs), TokenUrlInterceptor(), LmsRequestInterceptor())
        return NetworkModule.roomsRetrofit(prefs, client)
    }

    @After
    fun tearDown() = stub.shutdown()

    /**
     * Pairs the status code with the body bytes, using a client without the app's interceptors;
     * use closes the response.
     */
    private fun read(url: String) = http.newCall(Request.Builder().url(url).build()).execute().use { it.code to it.body!!.bytes() }

    @Test
    fun createdAttachmentIsReadableOnlyAfterItsBytesAreUploadedAndGoneAfterDelete() = runBlocking {
        val created = repository.createAttachment("chat_threads", CreateAttachmentRequestDTO("notes.txt", "text/plain")).last()
        val attachment = created.data as CreateAttachmentResponse
        assertEquals("notes.txt", attachment.file_name)
        // Creating alone does not make the file readable: before the upload the public URL answers
        // 404.
        assertEquals(404, read(attachment.public_url).first)

        val file = File.createTempFile("notes", ".txt").apply { writeText("Bring goggles") }
        val uploaded = repository.uploadFile(attachment.presigned_url, file, "text/plain").last()
        assertTrue(uploaded is ChatResultState.ChatLoaded)
        val (code, bytes) = read(attachment.public_url)
        assertEquals(200, code)
        assertArrayEquals("Bring goggles".toByteArray(), bytes)

        val deleted = repository.removeAttachments("chat_threads", listOf(attachment.id)).last()
        assertTrue(deleted is ChatResultState.ChatLoaded)
        assertEquals(404, read(attachment.public_url).first)
    }

    @Test
    fun uploadToAUrlThatWasNotHandedOutIsReportedAsAnError() = runBlocking {
        val file = File.createTempFile("notes", ".txt").apply { writeText("x") }
        // A path under the server's own URL that createAttachment never returned; the server's 403
        // comes back as the ChatError's code.
        val result = repository.uploadFile("${stub.url}uploads/999", file, "text/plain").last()
        assertTrue(result is ChatResultState.ChatError)
        assertEquals(403, result.code)
    }
}
