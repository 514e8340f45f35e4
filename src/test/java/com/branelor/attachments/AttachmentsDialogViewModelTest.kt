/*
 * Tests AttachmentsDialogViewModel.uploadDocument against a StubServer, through a rooms Retrofit
 * built as NetworkModule builds it. A picked document is simulated by registering a byte stream
 * for a content URI on Robolectric's content resolver. The view model reads that stream and
 * uploads it into section "assignments". Once the main looper is drained, its LiveData holds
 * either the new attachment or an error.
 */
package com.branelor.attachments

import ai.b
import app.di.NetworkModule
import app.net2.LmsRequestInterceptor
import app.net2.TokenUrlInterceptor
import c8.NotificationPrefs
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.util.SharedHelpers
import attachments.sync.AttachmentsRepository
import attachments.sync.AttachmentsService
import java.io.ByteArrayInputStream
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubServer

/** Through the picker's view model: a picked document is uploaded and handed back; a failed upload is reported. */
@RunWith(RobolectricTestRunner::class)
class AttachmentsDialogViewModelTest {
    private val stub = StubServer().start()
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * The section name is set at construction, so every upload in these tests goes to
     * "assignments".
     */
    private val viewModel = AttachmentsDialogViewModel(
        AttachmentsRepository(roomsRetrofit(stub.url).b(AttachmentsService::class.java)),
        SharedHelpers(),
    ).apply { sectionName.value = "assignments" }

    /** The rooms Retrofit as the app builds it, its base URL set to the stand-in server. */
    private fun roomsRetrofit(url: String): retrofit2.Retrofit {
        val prefs = NotificationPrefs(ApplicationProvider.getApplicationContext<android.content.Context>())
        // The rooms URL must be in prefs before roomsRetrofit reads it.
        prefs.putString(NetworkModule.KEY_ROOMS_URL, url)
        val client = NetworkModule.okHttpClient(NetworkModule.authInterceptor(prefs), TokenUrlInterceptor(), LmsRequestInterceptor())
        return NetworkModule.roomsRetrofit(prefs, client)
    }

    @After
    fun tearDown() = stub.shutdown()

    private fun picked(text: String): Uri {
        // The URI is derived from the text's hash, so each distinct text normally gets its own
        // URI.
        val uri = Uri.parse("content://picker/${text.hashCode()}")
        // The shadow resolver returns this stream when the view model opens the URI, so nothing
        // touches disk.
        shadowOf(context.contentResolver).registerInputStream(uri, ByteArrayInputStream(text.toByteArray()))
        return uri
    }

    @Test
    fun pickedDocumentIsUploadedAndAddedToTheAttachments() {
        runBlocking { viewModel.uploadDocument(context, picked("Lab report"), "report.txt") }
        // Values posted to the main thread during the upload reach LiveData only when the
        // Robolectric main looper is drained.
        shadowOf(Looper.getMainLooper()).idle()

        val attachment = viewModel.attachmentsList.value!!.single()
        assertEquals("report.txt", attachment.fileName)
        assertEquals(attachment, viewModel.uploadedDocuments.value)
        assertEquals(listOf(attachment), viewModel.documentsUpdated.value)
        // A plain OkHttpClient fetches the attachment's url to show the server stores and serves
        // the uploaded bytes.
        val body = OkHttpClient().newCall(Request.Builder().url(attachment.url).build()).execute().use { it.body!!.string() }
        assertEquals("Lab report", body)
        assertNull(viewModel.uploadError.value)
    }

    @Test
    fun failedUploadIsReportedAndAddsNothing() {
        // The service refuses an attachment without a name.
        runBlocking { viewModel.uploadDocument(context, picked("x"), "") }
        shadowOf(Looper.getMainLooper()).idle()

        // On failure uploadError is set, the attachments list stays empty and documentsUpdated
        // stays null.
        assertNotNull(viewModel.uploadError.value)
        assertTrue(viewModel.attachmentsList.value!!.isEmpty())
        assertNull(viewModel.documentsUpdated.value)
    }
}
