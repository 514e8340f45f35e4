/*
 * Exercises document details against a StubServer through the app's own rooms Retrofit setup. One
 * test binds the details layout to DocumentDetailsViewModel and checks the shown texts. Another
 * loads details, fetches the download URL and drives DownloadFileManager through Robolectric's
 * DownloadManager shadow. A third asks for a file the server lacks. The tests find Syllabus.pdf by
 * listing the root directory through the same DocumentsSource the view model reads, so its id is
 * the server's own.
 */
package com.branelor.materials.documents

import ai.b
import app.di.NetworkModule
import app.net2.LmsRequestInterceptor
import app.net2.TokenUrlInterceptor
import c8.NotificationPrefs
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import api.DocumentsApi
import api.FilesApi
import app.documentmapper.DocumentMapper
import app.documents.DocumentDetailsRepository
import app.documents.DocumentsSource
import app.mappers.DtoMapper
import com.branelor.arviola.R
import com.branelor.materials.documents.ui.DocumentDetailsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import files.DownloadFileManager
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.robolectric.Robolectric
import androidx.fragment.app.FragmentActivity
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import databinding.DocumentDetailsFragmentBindingImpl
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubServer

/** A file's details through the details view model and on the details screen, and saving it to Downloads through DownloadManager. */
@RunWith(RobolectricTestRunner::class)
class DocumentDownloadTest {
    /**
     * The server starts when the test instance is built, so its url is ready for the Retrofit
     * below; tearDown shuts it down after each test.
     */
    private val stub = StubServer().start()
    private val retrofit = roomsRetrofit(stub.url)
    private val source = DocumentsSource(retrofit.b(FilesApi::class.java), retrofit.b(DocumentsApi::class.java))
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** The rooms Retrofit as the app builds it, its base URL set to the stand-in server. */
    private fun roomsRetrofit(url: String): retrofit2.Retrofit {
        val prefs = NotificationPrefs(ApplicationProvider.getApplicationContext<android.content.Context>())
        // The base URL is written into prefs before roomsRetrofit receives them, so requests go to
        // the stub server.
        prefs.putString(NetworkModule.KEY_ROOMS_URL, url)
        // The client is built from the same NetworkModule interceptors the app uses.
        val client = NetworkModule.okHttpClient(NetworkModule.authInterceptor(prefs), TokenUrlInterceptor(), LmsRequestInterceptor())
        return NetworkModule.roomsRetrofit(prefs, client)
    }

    /**
     * Dispatchers.Unconfined runs the view model's coroutines on the calling thread until their
     * first suspension.
     */
    private fun detailsViewModel() = DocumentDetailsViewModel(
        DocumentDetailsRepository(source, DocumentMapper()), DtoMapper(), CoroutineScope(Dispatchers.Unconfined)
    )

    /**
     * Polls up to 1000 times with 20 ms sleeps, about 20 seconds in all. Each round runs pending
     * main-looper tasks before checking, and the test fails with "timed out" if done never returns
     * true.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out")
    }

    @After
    fun tearDown() = stub.shutdown()

    @Test
    fun detailsScreenShowsTheNameSizeAndOwnerTheServerHolds() = runBlocking {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The layout is inflated under the app theme so its theme attributes resolve, and without
        // a parent.
        val root = LayoutInflater.from(ContextThemeWrapper(activity, R.style.Theme_Arviola)).inflate(R.layout.document_details_fragment, null) as ViewGroup
        val binding = DocumentDetailsFragmentBindingImpl(root)
        // Without a lifecycle owner the binding would not observe the view model's LiveData.
        binding.lifecycleOwner = activity
        val details = detailsViewModel()
        binding.viewModel = details
        val file = source.documentsApi.getDirectory(DocumentsApi.ROOT_DIRECTORY, false).body()!!
            .children!!.first { it.filename == "Syllabus.pdf" }
        details.loadDocument(file.id.toString())
        // Pending bindings are run on each poll, because the document arrives after the view model
        // was bound.
        idleUntil { binding.executePendingBindings(); root.texts().contains("Syllabus.pdf") }
        val expected = details.mutableDocument.value
        // Size and creation time are taken from the view model's own values, so the test checks
        // that they reach the screen, not how they are formatted.
        assertTrue(root.texts().containsAll(listOf("Tess Teacher", expected.size, expected.createdAt)))
    }

    /**
     * Only direct TextView children are read, so texts inside nested groups are missed.
     */
    private fun ViewGroup.texts(): List<String> = (0 until childCount).mapNotNull { (getChildAt(it) as? TextView)?.text?.toString() }

    @Test
    fun fileDetailsGiveItsAddressAndTheDownloadSavesItToDownloads() = runBlocking {
        val syllabus = source.documentsApi.getDirectory(DocumentsApi.ROOT_DIRECTORY, false).body()!!
            .children!!.first { it.filename == "Syllabus.pdf" }
        val details = detailsViewModel()
        details.loadDocument(syllabus.id.toString())
        idleUntil { details.mutableDocument.value.id == syllabus.id }
        val detail = details.mutableDocument.value
        assertEquals("Syllabus.pdf", detail.name)
        assertEquals("Tess Teacher", detail.owner.name)
        // A plain OkHttpClient, without the app's interceptors, fetches the download URL, which
        // must return the file's body text.
        val bytes = OkHttpClient().newCall(Request.Builder().url(detail.downloadUrl).build()).execute().use { it.body!!.string() }
        assertEquals("Biology 7A syllabus", bytes)

        val statuses = mutableListOf<Int>()
        val manager = DownloadFileManager()
        // Every status delivered to the callback is collected in order.
        manager.observeDownloads(context) { statuses += it }
        val id = manager.downloadFile(context, detail.name, detail.downloadUrl)
        val downloads = shadowOf(context.getSystemService(DownloadManager::class.java))
        // The shadow records the enqueued request, so its URI and destination can be checked
        // without a real download.
        val request = shadowOf(downloads.getRequest(id))
        assertEquals(detail.downloadUrl, request.uri.toString())
        // The file name becomes the last path segment under Download.
        assertTrue(request.destination.toString().endsWith("Download/Syllabus.pdf"))

        // The shadow's status is set before the completion broadcast, so the status reported for
        // this id is successful.
        request.status = DownloadManager.STATUS_SUCCESSFUL
        context.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        // Broadcast receivers run on the main looper, so it is idled before statuses is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one status is expected, for the one broadcast sent.
        assertEquals(listOf(DownloadManager.STATUS_SUCCESSFUL), statuses)
    }

    @Test
    fun detailsOfAFileThatIsGoneShowThatTheyCantBeLoaded() {
        val details = detailsViewModel()
        // The stub server holds no file with id 999, so loading it must end in the error state
        // with the cant_load_now label.
        details.loadDocument("999")
        idleUntil { details.mutableViewState.value.isError }
        assertEquals(R.string.cant_load_now, details.mutableViewState.value.label)
    }
}
