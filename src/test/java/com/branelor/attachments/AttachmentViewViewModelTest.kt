/*
 * Checks AttachmentViewViewModel's stepping, both directly and through the generated binding for
 * attachment_viewer_fragment. The test sets the view model's attachments, selectedAttachment and
 * hasNext by hand. next and previous move selectedAttachment and update hasNext and hasPrevious.
 * The binding shows the selected attachment in the toolbar and the web view, and shows or hides
 * the step buttons.
 */
package com.branelor.attachments

import attachments.Attachment
import org.junit.Assert.assertEquals
import org.junit.Test
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.branelor.arviola.R
import databinding.AttachmentViewerFragmentBindingImpl
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The full-screen viewer (its view model and its screen) steps through the attachments and stops at either end. */
@RunWith(RobolectricTestRunner::class)
class AttachmentViewViewModelTest {
    @Test
    fun nextAndPreviousStepThroughTheAttachmentsAndStopAtTheEnds() {
        val list = listOf("a", "b", "c").map { Attachment(it, "$it.pdf", "https://files.test/$it", "application/pdf") }
        val viewModel = AttachmentViewViewModel().apply {
            attachments.value = list
            selectedAttachment.value = list[1]
        }
        // From index 1 of 3, next reaches index 2, the last, so hasNext turns false; a second next
        // leaves the selection at index 2.
        viewModel.next()
        assertEquals(list[2], viewModel.selectedAttachment.value)
        assertEquals(false, viewModel.hasNext.value)
        viewModel.next()
        assertEquals(list[2], viewModel.selectedAttachment.value)
        // Two previous calls go from 2 to 1 to 0; at index 0 hasPrevious is false and hasNext is
        // true again.
        viewModel.previous()
        viewModel.previous()
        assertEquals(list[0], viewModel.selectedAttachment.value)
        assertEquals(false, viewModel.hasPrevious.value)
        assertEquals(true, viewModel.hasNext.value)
    }

    @Test
    fun theViewerScreenShowsTheSelectedAttachmentAndItsNextButtonSteps() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The layout is inflated under the app theme wrapped around the activity, so themed
        // attributes in it resolve.
        val root = LayoutInflater.from(ContextThemeWrapper(activity, R.style.Theme_Arviola)).inflate(R.layout.attachment_viewer_fragment, null)
        // lifecycleOwner lets the binding observe the view model's LiveData, and listener supplies
        // the click handler that nextButton calls.
        val binding = AttachmentViewerFragmentBindingImpl(root).apply { lifecycleOwner = activity; listener = ViewerListener() }
        val list = listOf("a", "b").map { Attachment(it, "$it.pdf", "https://files.test/$it", "application/pdf") }
        binding.viewModel = AttachmentViewViewModel().apply {
            attachments.value = list
            selectedAttachment.value = list[0]
            // hasNext is set by hand because nothing has stepped yet to compute it.
            hasNext.value = true
        }
        // executePendingBindings applies the bound values at once rather than on a later frame.
        binding.executePendingBindings()
        assertEquals("a.pdf", binding.toolbar.title)
        binding.nextButton.performClick()
        binding.executePendingBindings()
        assertEquals("b.pdf", binding.toolbar.title)
        assertEquals("https://files.test/b", shadowOf(binding.webView).lastLoadedUrl)
        // After moving to b, the last of two, next is hidden and previous is shown.
        assertEquals(View.GONE, binding.nextButton.visibility)
        assertEquals(View.VISIBLE, binding.previousButton.visibility)
    }
}
