package app.attachments.ui

import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import attachments.Attachment
import com.branelor.chat.ui.MessagesThreadViewModel
import com.branelor.chat.ui.models.MessageUI
import diff.ItemDiffCallback

/**
 * The files of one message, one name a row, on the side of its sender ([alignment] END for the
 * user's own messages); a tap opens the file through [listener].
 */
class MessageAttachmentsAdapter(
    @Suppress("UNUSED_PARAMETER") viewModel: MessagesThreadViewModel,
    private val message: MessageUI,
    val alignment: AttachmentAlignment,
    private val listener: AttachmentActionListener,
) : ListAdapter<Attachment, MessageAttachmentsAdapter.Holder>(ItemDiffCallback<Attachment>()) {

    class Holder(val name: TextView) : RecyclerView.ViewHolder(name)

    /** Shows [attachments] (submitList under its short name). */
    fun s(attachments: List<Attachment>) = submitList(attachments)

    /** The attachment at [position], or null where the list has none. */
    fun r(position: Int): Attachment? = currentList.getOrNull(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        gravity = if (alignment == AttachmentAlignment.END) Gravity.END else Gravity.START
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val attachment = getItem(position)
        holder.name.text = attachment.fileName
        holder.name.setOnClickListener {
            listener.onMessageAttachmentClick(message, attachment, alignment == AttachmentAlignment.END)
        }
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
