/*
 * Shows AttachmentsBottomSheetDialog with its own AttachmentsDialogViewModel on RoomsStub, then
 * feeds it results as if a picker had returned. The sheet is created for section "assignments"
 * with a limit of three documents. Its two listeners copy non-empty lists into the attachments and
 * links fields, which each test polls until they are set. The sheet is shown in init, so every
 * test starts with it on screen.
 */
package com.branelor.attachments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import androidx.core.os.bundleOf
import app.rooms.RoomsStub
import app.rooms.ScreenApp
import app.rooms.idleUntil
import app.rooms.show
import app.util.SharedHelpers
import attachments.Attachment
import attachments.sync.AttachmentsRepository
import com.branelor.arviola.R
import java.io.File
import model.Link
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** On the picker sheet: a picked file or gallery picture is uploaded and handed back; a typed link is added. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ScreenApp::class)
class AttachmentsSheetTest {
    private val stub = RoomsStub()
    private var attachments: List<Attachment>? = null
    private var links: List<Link>? = null
    private val sheet = AttachmentsBottomSheetDialog().apply {
        arguments = bundleOf("sectionName" to "assignments", "documentsLimit" to 3)
        // Null or empty results are ignored, so each field stays null until a real result arrives,
        // and idleUntil waits for that result.
        attachmentListener = { if (!it.isNullOrEmpty()) attachments = it }
        linkListener = { if (!it.isNullOrEmpty()) links = it }
    }

    init {
        // init runs after the field initializers above, so the listeners are already attached when
        // the sheet is shown.
        show(sheet, AttachmentsDialogViewModel(AttachmentsRepository(stub.api()), SharedHelpers()))
    }

    @After
    fun tearDown() = stub.shutdown()

    @Test
    fun aPickedFileIsUploadedAndItsAddressServesItsBytes() {
        val file = File(sheet.requireContext().filesDir, "report.txt").apply { writeText("Lab report") }
        // The file is delivered by calling onActivityResult directly with the request code the
        // sheet handles for files; the gallery test below uses a different code.
        @Suppress("DEPRECATION")
        sheet.onActivityResult(3344, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        idleUntil { attachments != null }
        val attachment = attachments!!.single()
        assertEquals("report.txt", attachment.fileName)
        // Fetching the returned url shows the server serves exactly the uploaded bytes.
        val body = OkHttpClient().newCall(Request.Builder().url(attachment.url).build()).execute().use { it.body!!.string() }
        assertEquals("Lab report", body)
    }

    @Test
    fun aPictureFromTheGalleryIsUploaded() {
        val file = File(sheet.requireContext().filesDir, "leaf.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        @Suppress("DEPRECATION")
        sheet.onActivityResult(1234, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        idleUntil { attachments != null }
        assertEquals("leaf.png", attachments!!.single().fileName)
    }

    @Test
    fun aTypedLinkIsAddedToTheLinks() {
        // The links sheet opens in the activity's fragment manager rather than among the sheet's
        // children, so it is looked up there.
        sheet.binding.linksRow.performClick()
        val fragments = sheet.requireActivity().supportFragmentManager
        idleUntil { fragments.fragments.any { it is LinksBottomSheetDialog } }
        val view = fragments.fragments.first { it is LinksBottomSheetDialog }.requireView()
        view.findViewById<EditText>(R.id.link_url).setText("https://example.com/lab")
        view.findViewById<EditText>(R.id.link_title).setText("Lab guide")
        // Adding must call linkListener with a list holding the typed url and title.
        view.findViewById<android.view.View>(R.id.link_add).performClick()
        idleUntil { links != null }
        assertEquals(listOf(Link("https://example.com/lab", "Lab guide")), links)
    }
}
