package com.branelor.attachments

import ai.b
import ai.c_2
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
import retrofit2.converter.gson.GsonConverterFactory
import stubs.StubServer

/** Job 31.1 through the picker's view model: a picked document is uploaded and handed back; a failed upload is reported. */
@RunWith(RobolectricTestRunner::class)
class AttachmentsDialogViewModelTest {
    private val stub = StubServer().start()
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val viewModel = AttachmentsDialogViewModel(
        AttachmentsRepository(c_2(0).b(stub.url).a(GsonConverterFactory.create()).c().b(AttachmentsService::class.java)),
        SharedHelpers(),
    ).apply { sectionName.value = "assignments" }

    @After
    fun tearDown() = stub.shutdown()

    private fun picked(text: String): Uri {
        val uri = Uri.parse("content://picker/${text.hashCode()}")
        shadowOf(context.contentResolver).registerInputStream(uri, ByteArrayInputStream(text.toByteArray()))
        return uri
    }

    @Test
    fun pickedDocumentIsUploadedAndAddedToTheAttachments() {
        runBlocking { viewModel.uploadDocument(context, picked("Lab report"), "report.txt") }
        shadowOf(Looper.getMainLooper()).idle()

        val attachment = viewModel.attachmentsList.value!!.single()
        assertEquals("report.txt", attachment.fileName)
        assertEquals(attachment, viewModel.uploadedDocuments.value)
        assertEquals(listOf(attachment), viewModel.documentsUpdated.value)
        val body = OkHttpClient().newCall(Request.Builder().url(attachment.url).build()).execute().use { it.body!!.string() }
        assertEquals("Lab report", body)
        assertNull(viewModel.uploadError.value)
    }

    @Test
    fun failedUploadIsReportedAndAddsNothing() {
        // The service refuses an attachment without a name.
        runBlocking { viewModel.uploadDocument(context, picked("x"), "") }
        shadowOf(Looper.getMainLooper()).idle()

        assertNotNull(viewModel.uploadError.value)
        assertTrue(viewModel.attachmentsList.value!!.isEmpty())
        assertNull(viewModel.documentsUpdated.value)
    }
}
