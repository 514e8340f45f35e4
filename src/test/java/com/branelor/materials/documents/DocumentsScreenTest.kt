/*
 * Drives the real DocumentsFragment inside ScreenApp against RoomsStub. It checks the list, the
 * breadcrumb path, search, the options sheet and its actions, downloads and the preview screen.
 * The screen is built lazily, so the view model, repositories and shown fragment are created only
 * when a test first reads rows or the path, after any server setup the test does first. Helpers
 * lay out the RecyclerView to read row names, find the newest options sheet among the fragment's
 * child fragments, and list which of its options are visible. Waiting uses idleUntil from the
 * rooms test helpers.
 */
package com.branelor.materials.documents

import android.app.DownloadManager
import android.os.Looper
import base.DebouncingQueryTextListener
import java.time.Duration
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import api.DocumentsApi
import api.FilesApi
import app.di.NetworkModule
import app.documentmapper.DocumentMapper
import app.documents.DocumentListRepository
import app.documents.DocumentsSource
import app.mappers.DtoMapper
import app.rooms.RoomsStub
import app.rooms.ScreenApp
import app.rooms.idleUntil
import app.rooms.show
import c8.NotificationPrefs
import com.branelor.arviola.R
import com.branelor.materials.documents.ui.DocumentsBottomSheetDialog
import com.branelor.materials.documents.ui.DocumentsFragment
import com.branelor.materials.documents.ui.DocumentsListViewModel
import com.branelor.materials.documents.ui.DocumentPreviewFragment
import com.branelor.materials.documents.ui.DocumentPreviewViewModel
import app.documents.flows.ActionDocumentsToPreview
import android.content.Intent
import okhttp3.Request
import files.DownloadFileManager
import com.branelor.materials.documents.ui.models.DocumentFile
import stubs.DocumentsRoutes
import kotlinx.coroutines.GlobalScope
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import organization.OrganizationApi
import organization.OrganizationRepository

/** On the documents screen, signed in with Biology 7A selected. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ScreenApp::class)
class DocumentsScreenTest {
    /**
     * RoomsStub supplies both the APIs and the classes view model, so the list and the preview
     * talk to one server.
     */
    private val stub = RoomsStub()
    /**
     * mapper and downloadFileManager are set before the fragment is shown; later tests read
     * fragment.mapper and fragment.downloadFileManager.downloadId from these same instances.
     */
    private val fragment = DocumentsFragment().apply {
        mapper = DocumentMapper()
        downloadFileManager = DownloadFileManager()
    }
    /**
     * Lazy, so nothing loads until a test first touches the screen; that lets a test change the
     * server first, as the link test does.
     */
    private val view by lazy {
        val source = DocumentsSource(stub.api<FilesApi>(), stub.api<DocumentsApi>())
        val prefs = NotificationPrefs(ApplicationProvider.getApplicationContext<android.content.Context>())
        // The auth Retrofit gets a bare OkHttpClient and preferences with no URLs written here;
        // only the organization repository uses it.
        val auth = NetworkModule.authRetrofit(prefs, OkHttpClient())
        val viewModel = DocumentsListViewModel(
            stub.classes, DocumentListRepository(stub.classes, source, DocumentMapper(), 0),
            DocumentListRepository(stub.classes, source, DocumentMapper(), 1),
            OrganizationRepository(auth.create(OrganizationApi::class.java), NetworkModule.authApi(auth), prefs, 1, GlobalScope), DtoMapper()
        )
        // show attaches the fragment with this view model; requireView fails if no view was
        // created.
        show(fragment, viewModel).requireView()
    }

    @After
    fun tearDown() = stub.shutdown()

    /**
     * Measuring and laying out in a 1000 by 2000 box makes the list bind its rows, so each read
     * reflects the adapter's current list.
     */
    private fun rows(): List<View> = view.findViewById<RecyclerView>(R.id.documents_list).let { list ->
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun names() = rows().map { it.findViewById<TextView>(R.id.document_name).text.toString() }
    private fun row(name: String) = rows().first { it.findViewById<TextView>(R.id.document_name).text == name }
    /**
     * The crumbs sit inside the breadcrumb's first child, and their texts are joined with no
     * separator, so the separator in an expected path such as Home › Worksheets comes from the
     * crumbs' own text.
     */
    private fun path() = fragment.binding.breadCrumbView.let { crumbs ->
        (0 until (crumbs.getChildAt(0) as android.view.ViewGroup).childCount)
            .joinToString("") { ((crumbs.getChildAt(0) as android.view.ViewGroup).getChildAt(it) as TextView).text }
    }

    /** Opens the options sheet of the entry [name]: its view. */
    private fun sheet(name: String): View {
        // Any sheet left from an earlier call is dismissed first, so the last sheet found below
        // belongs to this row.
        fragment.childFragmentManager.fragments.filterIsInstance<DocumentsBottomSheetDialog>().forEach { it.dismissNow() }
        row(name).findViewById<View>(R.id.document_options).performClick()
        // The sheet counts as open once its view exists; before that, requireView would throw.
        idleUntil { fragment.childFragmentManager.fragments.any { it is DocumentsBottomSheetDialog && it.view != null } }
        return fragment.childFragmentManager.fragments.last { it is DocumentsBottomSheetDialog }.requireView()
    }

    /** Opens the options sheet of the entry [name] and taps its option [option]. */
    private fun option(name: String, option: Int) = sheet(name).findViewById<View>(option).performClick()

    /** The options of a sheet that show. */
    private fun shown(sheet: View) = listOf(R.id.open, R.id.download, R.id.save, R.id.copy_link, R.id.remove_file)
        .filter { sheet.findViewById<View>(it).visibility == View.VISIBLE }

    @Test
    fun theFoldersTheServerHoldsShowWithTheirPathAndATapOpensOne() {
        // The root lists three entries, and the breadcrumb shows only Home.
        idleUntil { names().size == 3 }
        assertEquals("Home", path())
        // Tapping a folder row opens it in place and adds its name to the path.
        row("Worksheets").performClick()
        idleUntil { names() == listOf("Week 1", "Cells worksheet") }
        assertEquals("Home › Worksheets", path())
    }

    @Test
    fun searchNarrowsTheListAndAnEmptySearchBringsTheFolderBack() {
        idleUntil { names().size == 3 }
        val folder = names()
        // The search box is the action view of the toolbar's search item.
        val search = fragment.binding.toolbar.menu.findItem(R.id.menu_search).actionView as SearchView
        // Submitting, the second argument true, searches at once.
        search.setQuery("worksheet", true)
        idleUntil { names() == listOf("Worksheets", "Cells worksheet") }
        // Clearing the box searches once typing has paused.
        search.setQuery("", false)
        // Advancing the main looper's clock by the listener's delay lets the debounced empty query
        // run; idling alone runs only tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DebouncingQueryTextListener.DELAY_MS))
        idleUntil { names() == folder }
    }

    /** A folder has no file to download or save; a link's address is copied, and it opens in the browser. */
    @Test
    fun aFoldersOptionsKeepNoFileAndALinkOpensInTheBrowser() {
        // The server's documents area is picked from its areas; single fails unless there is
        // exactly one.
        val documents = stub.server.areas.filterIsInstance<DocumentsRoutes>().single()
        // Added before the lazy screen first loads, so the first listing already holds the entry,
        // whose text/uri-list type makes it a link.
        documents.add(documents.root, "Class website", false, "text/uri-list")
        idleUntil { "Class website" in names() }
        // A folder's sheet shows only open and remove.
        assertEquals(listOf(R.id.open, R.id.remove_file), shown(sheet("Worksheets")))
        val link = sheet("Class website")
        // A link's sheet shows open, download and copy link, with no save or remove.
        assertEquals(listOf(R.id.open, R.id.download, R.id.copy_link), shown(link))
        link.findViewById<View>(R.id.open).performClick()
        // nextStartedActivity returns the intent that the open option started through the
        // application.
        val opened = shadowOf(view.context.applicationContext as android.app.Application).nextStartedActivity
        // Action and data are compared as one pair with the link's URL from the adapter's
        // DocumentFile.
        assertEquals(Intent.ACTION_VIEW to fragment.adapter.currentList.first { it.name == "Class website" }.let { (it as DocumentFile).url },
            opened.action to opened.dataString)
    }

    @Test
    fun removeFromTheOptionsSheetTakesTheDocumentOutOfItsFolder() {
        idleUntil { "Syllabus" in names() }
        option("Syllabus", R.id.remove_file)
        idleUntil { names().size == 2 && "Syllabus" !in names() }
    }

    @Test
    fun downloadFromTheOptionsSheetAsksDownloadManagerForTheServersFile() {
        idleUntil { "Syllabus" in names() }
        // The download option queues one request, whose id the fragment's DownloadFileManager
        // keeps.
        option("Syllabus", R.id.download)
        val downloads = shadowOf(view.context.getSystemService(DownloadManager::class.java))
        idleUntil { downloads.requestCount == 1 }
        val request = shadowOf(downloads.getRequest(fragment.downloadFileManager.downloadId))
        // Only the prefix is checked: the file must be fetched from the server's own URL.
        assertTrue(request.uri.toString().startsWith(stub.server.url))
        // While the download is pending, the fragment shows its primaryDownload view.
        assertEquals(View.VISIBLE, fragment.binding.primaryDownload.visibility)
    }

    /** A file opens in the preview with the list's arguments; it shows the server's file, and its button downloads it. */
    @Test
    fun thePreviewShowsTheServersFileAndItsDownloadButtonSavesIt() {
        idleUntil { "Syllabus" in names() }
        // The preview options are built by the fragment's mapper from the adapter's entry.
        val syllabus = fragment.mapper.toDocumentOptions(fragment.adapter.currentList.first { it.name == "Syllabus" })
        // The preview gets the same arguments that the list's navigation action builds.
        val preview = show(DocumentPreviewFragment().apply {
            arguments = ActionDocumentsToPreview(syllabus).arguments
            downloadFileManager = DownloadFileManager()
        }, DocumentPreviewViewModel(stub.classes))
        assertEquals("Syllabus", preview.binding.toolbar.title)
        // A new client fetches the URL the web view last loaded, to check that it serves the
        // syllabus text.
        val url = shadowOf(preview.binding.webView).lastLoadedUrl
        assertEquals("Biology 7A syllabus", OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() })

        // Running the overflow item's action starts the download.
        preview.binding.toolbar.menu.findItem(R.id.menu_more).let { preview.binding.toolbar.menu.performIdentifierAction(it.itemId, 0) }
        val downloads = shadowOf(view.context.getSystemService(DownloadManager::class.java))
        val id = preview.downloadFileManager.downloadId
        assertEquals(url, shadowOf(downloads.getRequest(id)).uri.toString())
        // The download button stays disabled while its download is pending.
        idleUntil { !preview.binding.downloadButton.isEnabled }
        // The request is marked successful before the completion broadcast, after which the button
        // is enabled again and the success label is set.
        shadowOf(downloads.getRequest(id)).status = DownloadManager.STATUS_SUCCESSFUL
        view.context.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        idleUntil { preview.binding.downloadButton.isEnabled }
        assertEquals(R.string.success_file_download, preview.getPreviewViewModel().mutableViewState.value.data?.label)

        // A video plays in the preview's player instead.
        val video = fragment.mapper.toDocumentOptions(fragment.adapter.currentList.first { it.name == "Lab safety video" })
        val player = show(DocumentPreviewFragment().apply {
            arguments = ActionDocumentsToPreview(video).arguments
            downloadFileManager = DownloadFileManager()
        }, DocumentPreviewViewModel(stub.classes))
        // A video shows the video view and hides the download button, compared as one pair.
        assertEquals(View.VISIBLE to View.GONE, player.binding.videoView.visibility to player.binding.downloadButton.visibility)
    }
}
