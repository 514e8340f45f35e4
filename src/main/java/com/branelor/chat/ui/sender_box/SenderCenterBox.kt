/*
 * A compound input view that inflates the sender box layout and shows two lists of pending
 * attachments, images and documents, above a message field. The host pushes new lists in through
 * setImages and setDocuments and receives user actions through the SenderBoxListener given to
 * setListener. The two adapters report item actions back to this view, which forwards clicks,
 * downloads and removals to that listener and ignores selections and message-attachment clicks.
 * The add button and the helper's callback report through the same nullable listener field.
 */
package com.branelor.chat.ui.sender_box

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.emoji2.text.s_2
import androidx.recyclerview.widget.RecyclerView
import attachments.Attachment as Attachment2
import com.branelor.arviola.R
import com.branelor.chat.ui.models.MessageUI
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.attachments.ui.AttachmentActionListener
import app.attachments.ui.DocumentAdapter
import app.attachments.ui.ImageAdapter
import senderbox.SenderBoxListener
import app.attachments.ui.SpacingItemDecoration

class SenderCenterBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), AttachmentActionListener {
    private val rvImages: RecyclerView
    private val rvDocuments: RecyclerView
    private val messageEditText: TextInputEditText
    private val helper: s_2
    /**
     * Both adapters take this view as their action listener, so their item events arrive at the
     * overrides below.
     */
    private val imagesAdapter: ImageAdapter = ImageAdapter(this)
    private val documentsAdapter: DocumentAdapter = DocumentAdapter(this)
    /**
     * Null until setListener runs; every use goes through ?. so any event before then is dropped
     * without effect.
     */
    private var listener: SenderBoxListener? = null

    init {
        // Inflating with this as root attaches the layout as this view's children, so the lookups
        // below search inside it.
        val v = View.inflate(context, R.layout.sender_box_component, this)
        val textInputLayout: TextInputLayout = v.findViewById(R.id.textInputLayout)
        rvImages = v.findViewById(R.id.rvImagesAttachments)
        rvDocuments = v.findViewById(R.id.rvDocumentsAttachments)
        messageEditText = v.findViewById(R.id.messageEditText)

        val addAttachmentBtn: ImageButton = v.findViewById(R.id.btnaddAttachment)
        // Only the image list gets spacing between its items.
        rvImages.addItemDecoration(SpacingItemDecoration())
        rvImages.adapter = imagesAdapter
        rvDocuments.adapter = documentsAdapter
        addAttachmentBtn.setOnClickListener { listener?.onAddAttachmentClick() }

        // Built last because it takes the text layout and both lists, which must already be found;
        // its callback forwards to the listener's onInputFilterRequested.
        helper = s_2(
            textInputLayout,
            rvDocuments,
            rvImages
        ) {
            listener?.onInputFilterRequested()
        }
    }

    /**
     * Selection needs no handling here, so it is not passed on.
     */
    override fun onAttachmentSelected(attachment: Attachment2) {
        // Do nothing
    }

    override fun onAttachmentClick(attachment: Attachment2) {
        listener?.onAttachmentClick(attachment)
    }

    override fun onAttachmentDownload(attachment: Attachment2) {
        listener?.onAttachmentDownload(attachment)
    }

    override fun onAttachmentRemove(attachment: Attachment2) {
        listener?.onAttachmentRemove(attachment)
    }

    fun setDocuments(documents: List<Attachment2>) {
        // The newest document shows once the list holds it.
        documentsAdapter.submitList(documents) { rvDocuments.scrollToPosition(documents.lastIndex) }
        // An empty list hides the row; with three documents the commit callback scrolls to index 2
        // and the row is visible.
        rvDocuments.visibility = if (documents.isNotEmpty()) VISIBLE else GONE
        // Called after the visibility change in both setters, so the same order holds whichever
        // list changed.
        helper.h()
    }

    fun setImages(images: List<Attachment2>) {
        imagesAdapter.submitList(images) { rvImages.scrollToPosition(images.lastIndex) }
        rvImages.visibility = if (images.isNotEmpty()) VISIBLE else GONE
        helper.h()
    }

    override fun onMessageAttachmentClick(
        message: MessageUI,
        attachment: Attachment2,
        isSender: Boolean
    ) {
        // Do nothing
    }

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    fun setListener(l: SenderBoxListener) {
        listener = l
    }
}
