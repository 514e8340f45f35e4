package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import attachments.Attachment
import com.branelor.arviola.R
import listeners.AttachmentClickListener

/**
 * The paged list of a thread's attachments: each row shows the file's name; tapping it opens the
 * file, holding it reports the long press, and its download button saves the file. A file whose
 * save was asked for isn't asked for again until [removeObserver] says that save's picker closed or it failed.
 */
class AttachmentsAdapter(private val listener: AttachmentClickListener) :
    PagedListAdapter<Attachment, AttachmentsAdapter.AttachmentViewHolder>(SameAttachment) {

    /** The urls whose save was asked for and whose picker is still open. */
    private val saving = mutableSetOf<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AttachmentViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.thread_attachment_item, parent, false)
    )

    override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
        val attachment = getItem(position) ?: return
        holder.name.text = attachment.fileName
        holder.itemView.setOnClickListener { listener.openAttachment(attachment) }
        holder.itemView.setOnLongClickListener {
            listener.onAttachmentLongPressed(attachment)
            true
        }
        holder.download.setOnClickListener {
            if (saving.add(attachment.url)) listener.downloadAttachment(attachment)
        }
    }

    /** Forgets the save of [url] (its picker closed, or it failed), so that its download button asks for it again. */
    fun removeObserver(url: String) {
        saving.remove(url)
    }

    class AttachmentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.attachmentName)
        val download: View = view.findViewById(R.id.attachmentDownload)
    }

    private object SameAttachment : DiffUtil.ItemCallback<Attachment>() {
        override fun areItemsTheSame(oldItem: Attachment, newItem: Attachment) = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Attachment, newItem: Attachment) = oldItem == newItem
    }
}
