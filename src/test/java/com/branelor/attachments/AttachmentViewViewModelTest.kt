package com.branelor.attachments

import attachments.Attachment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 31.2: the full-screen viewer steps through the attachments and stops at either end. */
@RunWith(RobolectricTestRunner::class)
class AttachmentViewViewModelTest {
    @Test
    fun nextAndPreviousStepThroughTheAttachmentsAndStopAtTheEnds() {
        val list = listOf("a", "b", "c").map { Attachment(it, "$it.pdf", "https://files.test/$it", "application/pdf") }
        val viewModel = AttachmentViewViewModel().apply {
            attachments.value = list
            selectedAttachment.value = list[1]
        }
        viewModel.next()
        assertEquals(list[2], viewModel.selectedAttachment.value)
        assertEquals(false, viewModel.hasNext.value)
        viewModel.next()
        assertEquals(list[2], viewModel.selectedAttachment.value)
        viewModel.previous()
        viewModel.previous()
        assertEquals(list[0], viewModel.selectedAttachment.value)
        assertEquals(false, viewModel.hasPrevious.value)
        assertEquals(true, viewModel.hasNext.value)
    }
}
