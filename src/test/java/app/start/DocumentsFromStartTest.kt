/*
 * Drives the documents section from a signed-in start against a stub server, waiting with
 * idleUntil for each visible result before the next step. The helpers documents and tap open the
 * section and click a row by its exact label. The tests then read the current screen from StartApp
 * and check bindings, the back stack, or the shadowed DownloadManager and WebView.
 */
package app.start

import adapters.DocumentsAdapter
import android.app.DownloadManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.rooms.idleUntil
import app.start.StartApp.Companion.screen
import app.start.StartApp.Companion.signedIn
import app.start.StartApp.Companion.visibleText
import com.branelor.arviola.R
import com.branelor.materials.documents.ui.DocumentDetailsFragment
import com.branelor.materials.documents.ui.DocumentPreviewFragment
import com.branelor.materials.documents.ui.DocumentsBottomSheetDialog
import com.branelor.materials.documents.ui.DocumentsFragment
import com.branelor.materials.documents.ui.DownloadFileDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubServer

/**
 * The documents section from the app's start: going down and up the folders, a video's
 * preview, the details of a folder and of a previewed file, a download that the list shown again doesn't start twice,
 * and a file's save dialog, which back doesn't close while the file downloads.
 */
@RunWith(RobolectricTestRunner::class)
class DocumentsFromStartTest {
    /**
     * Property order matters: the stub must be running before signedIn uses it, and JUnit builds a
     * new instance, so a new server and sign-in, for each test.
     */
    private val stub = StubServer().start()
    private val activity = signedIn(stub)

    @After
    fun tearDown() = stub.shutdown()

    /**
     * Waits for Syllabus, a root entry, so the list has loaded; the cast throws if another screen
     * is on top.
     */
    private fun documents(): DocumentsFragment {
        StartApp.tab(activity, "Documents").performClick()
        idleUntil { "Syllabus" in visibleText(activity) }
        return screen(activity) as DocumentsFragment
    }

    private fun tap(text: String) {
        // FIND_VIEWS_WITH_TEXT also matches labels that merely contain the text, so the next line
        // keeps only an exact match.
        val found = ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }
        // The label itself may not be clickable, so the walk goes up through its parents to the
        // first with a click listener; first throws if no view qualifies.
        StartApp.tap(generateSequence(found.first { (it as TextView).text == text } as View) { it.parent as? View }.first { it.hasOnClickListeners() })
    }

    @Test
    fun foldersOpenAndTheirPathAndBackLeadUp() {
        val screen = documents()
        val toolbar = screen.binding.toolbar
        val crumbs = screen.binding.breadCrumbView.getChildAt(0) as ViewGroup
        // Crumb texts are joined with nothing between, so the separators in the expected paths
        // come from the crumb views themselves.
        val path = { (0 until crumbs.childCount).joinToString("") { (crumbs.getChildAt(it) as TextView).text } }
        assertEquals("Home" to "Demo School District", toolbar.title.toString() to toolbar.subtitle.toString())

        tap("Worksheets")
        idleUntil { "Cells worksheet" in visibleText(activity) }
        tap("Week 1")
        idleUntil { path() == "Home › Worksheets › Week 1" && toolbar.title == "Week 1" }
        // The crumb at index 1 is expected to lead up to Worksheets, dropping Week 1.
        crumbs.getChildAt(1).performClick()
        idleUntil { path() == "Home › Worksheets" && "Cells worksheet" in visibleText(activity) && toolbar.title == "Worksheets" }
        // System back from a folder goes up one level while staying on the same navigation
        // destination, as the next assertion checks.
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { path() == "Home" && "Syllabus" in visibleText(activity) && toolbar.title == "Home" }
        assertEquals(R.id.documentsFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun aVideoPlaysInThePlayerAloneWithNoPageInTheWebView() {
        documents()
        tap("Lab safety video")
        idleUntil { (screen(activity) as? DocumentPreviewFragment)?.binding?.toolbar?.title == "Lab safety video" }
        val preview = (screen(activity) as DocumentPreviewFragment).binding
        // The video view shows, the web view is hidden, and the shadow records that no URL was
        // ever loaded into it.
        assertEquals(listOf(true, false, null), listOf(preview.videoView.isShown, preview.webView.isShown, shadowOf(preview.webView).lastLoadedUrl))
    }

    @Test
    fun theDetailsOfAPreviewedFileAndOfTheOpenFolderOpen() {
        documents()
        tap("Syllabus")
        idleUntil { screen(activity) is DocumentPreviewFragment }
        val preview = screen(activity) as DocumentPreviewFragment
        preview.binding.toolbar.menu.performIdentifierAction(R.id.menu_options, 0)
        idleUntil { preview.childFragmentManager.fragments.any { it is DocumentsBottomSheetDialog } }
        preview.childFragmentManager.fragments.first { it is DocumentsBottomSheetDialog }.requireView().findViewById<View>(R.id.open).performClick()
        idleUntil { screen(activity) is DocumentDetailsFragment && "Syllabus.pdf" in visibleText(activity) }

        activity.navController.popBackStack(R.id.documentsFragment, false)
        idleUntil { screen(activity) is DocumentsFragment && "Worksheets" in visibleText(activity) }
        tap("Worksheets")
        idleUntil { "Cells worksheet" in visibleText(activity) }
        (screen(activity) as DocumentsFragment).binding.toolbar.menu.performIdentifierAction(R.id.menu_view_details, 0)
        idleUntil { screen(activity) is DocumentDetailsFragment && "Worksheets" in visibleText(activity) }
    }

    @Test
    fun aDownloadAskedForStartsOnceThoughTheListIsShownAgain() {
        val screen = documents()
        val syllabus = StartApp.rows(screen.binding.documentsList).first { it.findViewById<TextView>(R.id.document_name)?.text == "Syllabus" }
        StartApp.tap(syllabus.findViewById(R.id.document_options))
        // Calls the listener with DOWNLOAD directly, for the row whose options were just opened.
        screen.documentClickListener(DocumentsAdapter.AdapterClickState.DOWNLOAD)
        // Idles so the download request is queued before the preview is opened.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        tap("Syllabus")
        idleUntil { screen(activity) is DocumentPreviewFragment }
        activity.navController.popBackStack()
        idleUntil { screen(activity) is DocumentsFragment && "Syllabus" in visibleText(activity) }
        // Exactly one request: a repeat of the download when the list is shown again would make
        // this 2.
        assertEquals(1, shadowOf(activity.getSystemService(DownloadManager::class.java)).requestCount)
    }

    @Test
    fun aFilesSaveDialogStaysUpWhenBackIsPressedDuringItsDownload() {
        val list = documents().binding.documentsList
        val syllabus = StartApp.rows(list).first { it.findViewById<TextView>(R.id.document_name)?.text == "Syllabus" }
        StartApp.tap(syllabus.findViewById(R.id.document_options))
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host)!!.childFragmentManager
        // The sheet may sit in the screen's own child fragments or in the nav host's, so both are
        // searched.
        val sheet = { screen(activity)!!.childFragmentManager.fragments.firstOrNull { it is DocumentsBottomSheetDialog } ?: host.fragments.firstOrNull { it is DocumentsBottomSheetDialog } }
        idleUntil { sheet()?.view != null }
        sheet()!!.requireView().findViewById<View>(R.id.save).performClick()
        val save = { host.fragments.filterIsInstance<DownloadFileDialog>().firstOrNull() }
        idleUntil { save()?.dialog?.isShowing == true }
        @Suppress("DEPRECATION") save()!!.requireDialog().onBackPressed()
        // Lets any dismissal posted by back run before the dialog is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(true, save()?.dialog?.isShowing)
    }
}
