package app.attachments.ui

import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.classes.ui.ClickDispatcher
import app.dates.toDisplayTime
import attachments.Attachment
import com.branelor.arviola.R
import com.branelor.chat.ui.MessagesThreadViewModel
import com.branelor.chat.ui.models.MessageUI
import diff.ItemDiffCallback
import messageattachments.AttachmentRowBinding
import messageattachments.AttachmentViewHolder
import messageattachments.SentAttachmentRowBinding
import messageattachments.SentAttachmentViewHolder

/**
 * The files of one message, one name a row, on the side of its sender ([alignment] END for the
 * user's own messages). A tap on a row shows its time and options button for a few seconds
 * (the shared click switch, `ClickDispatcher` 5 for a received message's row, 7 for a sent one's);
 * the options button opens the file through [listener].
 */
class MessageAttachmentsAdapter(
    @Suppress("UNUSED_PARAMETER") viewModel: MessagesThreadViewModel,
    private val message: MessageUI,
    val alignment: AttachmentAlignment,
    private val listener: AttachmentActionListener,
) : ListAdapter<Attachment, RecyclerView.ViewHolder>(ItemDiffCallback<Attachment>()) {

    /** Shows [attachments] (submitList under its short name). */
    fun s(attachments: List<Attachment>) = submitList(attachments)

    /** The attachment at [position], or null where the list has none. */
    fun r(position: Int): Attachment? = currentList.getOrNull(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val row = LayoutInflater.from(parent.context).inflate(R.layout.message_document_attachment_list_item, parent, false) as LinearLayout
        row.gravity = if (alignment == AttachmentAlignment.END) Gravity.END else Gravity.START
        val options = row.findViewById<View>(R.id.bOptions)
        val time = row.findViewById<View>(R.id.attachmentTime)
        return if (alignment == AttachmentAlignment.END) {
            SentAttachmentViewHolder(SentAttachmentRowBinding(row, options, row.findViewById(R.id.bOptionsSent), time))
                .also { row.setOnClickListener(ClickDispatcher(7, this, it)) }
        } else {
            AttachmentViewHolder(AttachmentRowBinding(row, options, time)).also { row.setOnClickListener(ClickDispatcher(5, this, it)) }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val attachment = getItem(position)
        val row = holder.itemView
        row.findViewById<TextView>(R.id.attachmentName).text = attachment.fileName
        row.findViewById<TextView>(R.id.attachmentTime).text = message.createdAt.toDisplayTime()
        val open = View.OnClickListener {
            listener.onMessageAttachmentClick(message, attachment, alignment == AttachmentAlignment.END)
        }
        row.findViewById<View>(R.id.bOptions).setOnClickListener(open)
        row.findViewById<View>(R.id.bOptionsSent).setOnClickListener(open)
    }
}

/** The space between a message's files. */
class AttachmentItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.top = if (parent.getChildAdapterPosition(view) == 0) 0 else SPACING
    }

    private companion object {
        val SPACING = app.common.base.DocumentUtils.dpToPx(4)
    }
}
