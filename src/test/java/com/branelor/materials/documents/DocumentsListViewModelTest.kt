/*
 * Drives the documents list view model and its adapter against a local server, checking folder
 * navigation, search, opening, deleting, saving and the adapter's rows. The field initializers
 * build the whole chain for each test. Preferences point the auth and rooms URLs at the server.
 * One OkHttp client with three interceptors backs two Retrofit instances. A DocumentsSource and
 * two DocumentListRepository instances, built with 0 and 1, feed the view model. Server work
 * finishes off the test thread, so tests poll with awaitUntil, which idles the Robolectric main
 * looper until the expected state appears. Navigation commands and adapter lists are collected on
 * an Unconfined scope.
 */
package com.branelor.materials.documents

import ai.b
import androidx.test.core.app.ApplicationProvider
import app.di.NetworkModule
import app.net2.LmsRequestInterceptor
import app.net2.TokenUrlInterceptor
import c8.NotificationPrefs
import android.os.Looper
import api.DocumentsApi
import api.FilesApi
import app.documentmapper.DocumentMapper
import app.documents.DocumentListRepository
import app.documents.DocumentsSource
import app.common.base.To
import app.documents.flows.DeleteDocumentEvent
import app.documents.flows.DocumentPreviewFragmentArgs
import app.documents.flows.OpenDocumentEvent
import com.branelor.materials.documents.ui.models.DocumentOptions
import kotlinx.coroutines.launch
import app.mappers.DtoMapper
import classes.ClassesViewModel
import com.branelor.arviola.R
import com.branelor.materials.documents.ui.DocumentsListViewModel
import com.branelor.materials.documents.ui.DownloadFileDialog
import android.app.DownloadManager
import android.content.Intent
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import adapters.DocumentsAdapter
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.junit.runner.RunWith
import organization.OrganizationApi
import organization.OrganizationRepository
import mappers.ClassesMapper
import core.FlagManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubServer

/** Through the documents list's view model and its list adapter, against the stand-in documents service. */
@RunWith(RobolectricTestRunner::class)
class DocumentsListViewModelTest {
    /**
     * Started as the class is constructed, and JUnit makes a new instance for each test, so each
     * test gets its own server, which tearDown shuts down.
     */
    private val stub = StubServer().start()
    /**
     * Both URL keys are written here, before the Retrofit instances below are created from these
     * preferences; field initializers run top to bottom, which keeps that order.
     */
    private val prefs = NotificationPrefs(ApplicationProvider.getApplicationContext<android.content.Context>()).apply {
        putString(NetworkModule.KEY_AUTH_URL, stub.url)
        putString(NetworkModule.KEY_ROOMS_URL, stub.url)
    }
    /**
     * Unconfined dispatch runs a launched collector inline up to its first suspension, so
     * collectors started in the tests are already subscribed when launch returns. SupervisorJob
     * keeps one failing child from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)
    /**
     * The one client serves both Retrofit instances, so rooms and auth requests pass through the
     * same interceptors.
     */
    private val client = NetworkModule.okHttpClient(NetworkModule.authInterceptor(prefs), TokenUrlInterceptor(), LmsRequestInterceptor())
    private val retrofit = NetworkModule.roomsRetrofit(prefs, client)
    private val authRetrofit = NetworkModule.authRetrofit(prefs, client)
    private val source = DocumentsSource(retrofit.b(FilesApi::class.java), retrofit.b(DocumentsApi::class.java))
    private val classes = ClassesViewModel(LmsRequestInterceptor(), NetworkModule.classesApi(retrofit), ClassesMapper(), scope, FlagManager(prefs.preferences))
    /**
     * The two DocumentListRepository instances differ only in their last argument, 0 and 1. The
     * empty forever observer keeps currentFolderState active without a lifecycle owner; the tests
     * never read its values.
     */
    private val viewModel = DocumentsListViewModel(
        classes,
        DocumentListRepository(classes, source, DocumentMapper(), 0),
        DocumentListRepository(classes, source, DocumentMapper(), 1),
        OrganizationRepository(authRetrofit.create(OrganizationApi::class.java), NetworkModule.authApi(authRetrofit), prefs, 1, scope),
        DtoMapper(),
    ).also { model -> model.currentFolderState.observeForever { } }

    /**
     * JUnit runs this after every test, failed ones included, so the server started by the field
     * initializer is released each time.
     */
    @After
    fun tearDown() = stub.shutdown()

    /** Runs the main looper until [done] holds, as the screen's wait for the server would. */
    private fun awaitUntil(done: () -> Boolean) {
        // Up to 1000 rounds with a 20 ms sleep give a condition about 20 seconds, plus looper
        // time, before the test fails.
        repeat(1000) {
            // Idling first delivers posted values and queued main-thread work, so a condition that
            // work already satisfies passes in the first round.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            // The sleep gives work running off the test thread time to finish before the next
            // round.
            Thread.sleep(20)
        }
        // The message prints the path, the names and the folder, so a timeout shows which state
        // was reached.
        fail("timed out: path ${pathIds()} names ${names()} folder ${viewModel.currentFolder.value}")
    }

    /**
     * Subfolders come before documents, so the expected lists put folders first, as in Week 1 then
     * Cells worksheet.
     */
    private fun names() = viewModel.currentFolder.value.let { it.subfolders + it.documents }.map { it.name }
    private fun pathIds() = viewModel.folderPath.value.map { it.folderId }
    /**
     * first throws when no entry has the name, so a misspelled name fails the test rather than
     * yielding a missing id.
     */
    private fun entryId(name: String) = viewModel.currentFolder.value.let { it.subfolders + it.documents }.first { it.name == name }.id

    @Test
    fun navigatingUpFromAFolderOpensItsParentAndRefreshStartsAtHome() {
        // One path entry means the root folder has loaded, and its id is then that single entry.
        awaitUntil { pathIds().size == 1 }
        val rootId = pathIds().single()
        // At the root, navigating up leaves the path as it is; one idle is enough because no load
        // is awaited.
        viewModel.navigateUp()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(rootId), pathIds())

        // Ids are read from the loaded folder, so each lookup must come after a wait that confirms
        // the folder holding that entry.
        val worksheets = entryId("Worksheets")
        viewModel.selectFolder(worksheets)
        awaitUntil { pathIds() == listOf(rootId, worksheets) }
        val week1 = entryId("Week 1")
        viewModel.selectFolder(week1)
        // The path and the listing are awaited together because one can be updated before the
        // other.
        awaitUntil { pathIds() == listOf(rootId, worksheets, week1) && names() == listOf("Microscope notes") }

        viewModel.navigateUp()
        // The parent is read again; loading ends when it has come.
        awaitUntil { viewModel.viewState.value.data?.isLoading == false }
        assertEquals(listOf(rootId, worksheets), pathIds())
        assertEquals(worksheets, viewModel.currentFolder.value.folderId)
        awaitUntil { names() == listOf("Week 1", "Cells worksheet") }
        // The folder just left opens again.
        viewModel.selectFolder(week1)
        awaitUntil { pathIds() == listOf(rootId, worksheets, week1) }
        // Pulling to refresh starts again at the top folder, named Home.
        viewModel.refresh()
        awaitUntil { pathIds() == listOf(rootId) && viewModel.currentFolder.value.folderName == "Home" }
    }

    @Test
    fun searchShowsTheMatchesAndAnEmptySearchReloadsTheFolder() {
        // The root listing is saved before searching so that the empty search can be compared with
        // it.
        awaitUntil { names().size == 3 }
        val folder = names()
        // The lowercase query matches the capitalised Worksheets and also Cells worksheet, which
        // lies inside Worksheets, so the search matches case-insensitively and reaches below the
        // current folder.
        viewModel.search("worksheet")
        awaitUntil { names() == listOf("Worksheets", "Cells worksheet") }
        // An empty query brings back the current folder's own listing, in its original order.
        viewModel.search("")
        awaitUntil { names() == folder }
    }

    @Test
    fun openingAFolderListsItAndOpeningAFileGoesToItsPreview() {
        awaitUntil { names().size == 3 }
        val commands = mutableListOf<Any>()
        // Launched on the Unconfined scope, so the collector is subscribed before sendEvent runs.
        scope.launch { viewModel.navEvents.collect { commands += it } }
        val syllabus = DocumentOptions(id = entryId("Syllabus"), title = "Syllabus", wrapUrl = "${stub.url}files/2/content")
        // Opening a file emits a navigation command wrapped in To, whose directions carry the
        // preview action and the options as arguments.
        viewModel.sendEvent(OpenDocumentEvent(syllabus))
        awaitUntil { commands.isNotEmpty() }
        // single fails if more than one command arrived, so opening a file must emit exactly one.
        val preview = (commands.single() as To).directions
        assertEquals(R.id.action_documentsFragment_to_documentPreviewFragment, preview.actionId)
        // The options are compared by equality after a round trip through the bundle, so every
        // field set here, wrapUrl included, must survive the arguments.
        assertEquals(syllabus, DocumentPreviewFragmentArgs.fromBundle(preview.arguments).document)

        // A folder needs only its id and isFolder; opening it lists that folder as the view
        // model's current folder.
        viewModel.sendEvent(OpenDocumentEvent(DocumentOptions(id = entryId("Worksheets"), isFolder = true)))
        awaitUntil { names() == listOf("Week 1", "Cells worksheet") }
    }

    @Test
    fun aDeletedDocumentIsGoneFromItsFolderAndAFailedDeleteIsReported() = runBlocking {
        awaitUntil { names().contains("Syllabus") }
        // The delete event takes the id as a string, so the numeric entry id is converted.
        viewModel.sendEvent(DeleteDocumentEvent(entryId("Syllabus").toString()))
        awaitUntil { !names().contains("Syllabus") }
        assertEquals(R.string.successful_delete_document, viewModel.viewState.value.data!!.label)
        // Reading the root straight from the API checks that the server, and not only the view
        // model's listing, lost the file; the server names it Syllabus.pdf while the list shows
        // Syllabus.
        assertFalse(source.documentsApi.getDirectory(DocumentsApi.ROOT_DIRECTORY, false).body()!!
            .children!!.any { it.filename == "Syllabus.pdf" })

        // No entry has this id, so the delete fails; the error state carries its own label
        // resource.
        viewModel.sendEvent(DeleteDocumentEvent("999"))
        awaitUntil { viewModel.viewState.value.data!!.isError }
        assertEquals(R.string.error_delete_document, viewModel.viewState.value.data!!.label)
        // The failed delete does not clear the listing.
        assertTrue(names().isNotEmpty())
    }

    @Test
    fun theListShowsTheServersEntriesATapOpensAFolderAndRemoveFromOptionsDeletes() {
        // setup takes the activity through create, start and resume, so the list can be attached
        // and laid out.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var picked: DocumentOptions? = null
        // The callback receives a row's options when its options button is clicked; picked keeps
        // them for the REMOVE action below.
        val adapter = DocumentsAdapter(viewModel) { picked = it }
        // The context is wrapped in the app theme so that the row layouts inflate with its
        // attributes.
        val list = RecyclerView(ContextThemeWrapper(activity, R.style.Theme_Arviola)).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        activity.setContentView(list)
        // The adapter is fed only from the documents flow, so the rows change only when the view
        // model publishes a new list.
        scope.launch { viewModel.documents.collect { adapter.submitList(it) } }
        fun rows(): List<String> {
            // Without a layout pass the RecyclerView has no children; measuring and laying out in
            // a 1000 by 2000 box binds the rows that fit, so childCount is the number of rows
            // shown.
            list.measure(0, 0); list.layout(0, 0, 1000, 2000)
            return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.document_name).text.toString() }
        }
        // The rows must equal names() in order, which ties the adapter's list to currentFolder.
        awaitUntil { rows() == names() && names().size == 3 }
        val syllabus = (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.document_name).text == "Syllabus" }
        // The click hands the row's options to the adapter callback, which stores them in picked;
        // the removal is then asked of the view model.
        syllabus.findViewById<View>(R.id.document_options).performClick()
        viewModel.onDocumentAction(DocumentsAdapter.AdapterClickState.REMOVE, picked)
        awaitUntil { rows().size == 2 && "Syllabus" !in rows() }
        // The index comes from a fresh rows() layout, so the child at that index is the Worksheets
        // row.
        list.getChildAt(rows().indexOf("Worksheets")).performClick()
        awaitUntil { rows() == listOf("Week 1", "Cells worksheet") }
        // After moving into a folder, the first path id still equals the root folder's id that the
        // view model holds.
        assertEquals(pathIds().first(), viewModel.rootFolder.value.data!!.folderId)
    }

    /** Through the dialog: "save" opens it with the file, which it asks DownloadManager for and closes once that is done. */
    @Test
    fun saveOpensTheDownloadDialogWhichClosesWhenTheFileIsSaved() {
        awaitUntil { names().contains("Syllabus") }
        val commands = mutableListOf<Any>()
        scope.launch { viewModel.navEvents.collect { commands += it } }
        val url = "${stub.url}files/2/content"
        // The file name the dialog shows later, Syllabus.pdf, pairs the title Syllabus with the
        // icon pdf given here.
        viewModel.onDocumentAction(DocumentsAdapter.AdapterClickState.SAVE, DocumentOptions(id = entryId("Syllabus"), title = "Syllabus", icon = "pdf", wrapUrl = url))
        awaitUntil { commands.isNotEmpty() }
        val save = (commands.single() as To).directions
        assertEquals(R.id.action_documentsFragment_to_downloadFileDialog, save.actionId)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The dialog is built by hand with the command's arguments, as navigation would pass them.
        val dialog = DownloadFileDialog().apply { arguments = save.arguments }
        dialog.show(activity.supportFragmentManager, null)
        // Idling runs the fragment transaction and the dialog's start, after which a download
        // request exists.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Syllabus.pdf", dialog.requireView().findViewById<TextView>(R.id.file_name).text.toString())
        val downloads = shadowOf(activity.getSystemService(DownloadManager::class.java))
        // The test does not know the download id, so ids 0 through 9 are scanned for the request
        // the shadow DownloadManager holds.
        val id = (0L..9L).first { downloads.getRequest(it) != null }
        val request = shadowOf(downloads.getRequest(id))
        assertEquals(url, request.uri.toString())
        // The destination is the downloads directory plus the shown file name.
        assertTrue(request.destination.toString().endsWith("Download/Syllabus.pdf"))
        // The completion broadcast carries the request's own id; the dialog's dialog field is null
        // once it has been dismissed.
        activity.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        awaitUntil { dialog.dialog == null }
    }
}
