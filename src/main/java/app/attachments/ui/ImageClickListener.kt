package app.attachments.ui

import android.view.View

import attachments.Attachment

class ImageClickListener(
    private val owner: ImageAdapter,
    private val attachment: Attachment,
    private val viewId: Int
) : View.OnClickListener {

    /**
     * viewId 0 means the image itself was tapped; any other value goes to the image action.
     */
    override fun onClick(view: View?) {
        if (viewId == 0) owner.listener.onAttachmentClick(attachment)
        else owner.listener.onImageActionClick(attachment)
    }
}
