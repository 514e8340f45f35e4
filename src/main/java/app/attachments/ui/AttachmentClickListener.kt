/*
 * Routes taps on an attachment row to the adapter's listener: viewId 0 reports an attachment
 * click, and any other value reports a document action click.
 */
package app.attachments.ui

import android.view.View

import attachments.Attachment

class AttachmentClickListener(
    private val adapter: DocumentAdapter,
    private val attachment: Attachment,
    private val viewId: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (viewId == 0) adapter.listener.onAttachmentClick(attachment)
        else adapter.listener.onDocumentActionClick(attachment)
    }
}
