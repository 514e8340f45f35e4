package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.documents.flows.OpenDocumentEvent
import app.types.DocumentType
import com.branelor.arviola.R
import com.branelor.materials.documents.ui.DocumentsListViewModel
import com.branelor.materials.documents.ui.models.Document
import com.branelor.materials.documents.ui.models.DocumentFile
import com.branelor.materials.documents.ui.models.DocumentFolder
import com.branelor.materials.documents.ui.models.DocumentOptions

/**
 * The entries of the current documents folder: a tap opens the entry (a folder in the list, a file
 * in the preview); the options button reports the entry's options to [onOptions].
 */
class DocumentsAdapter(
    private val listViewModel: DocumentsListViewModel,
    private val onOptions: (DocumentOptions) -> Unit
) : ListAdapter<Document, DocumentsAdapter.Holder>(DIFF) {

    /** What the options sheet asks for the selected document. */
    enum class AdapterClickState { OPEN, DOWNLOAD, SAVE, COPY, REMOVE }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.document_name)
        val options: View = view.findViewById(R.id.document_options)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.document_list_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val document = getItem(position)
        val options = document.toOptions()
        holder.name.text = document.name
        holder.itemView.setOnClickListener { listViewModel.sendEvent(OpenDocumentEvent(options)) }
        holder.options.setOnClickListener { onOptions(options) }
    }

    companion object {
        val DIFF = object : DiffUtil.ItemCallback<Document>() {
            override fun areItemsTheSame(oldItem: Document, newItem: Document) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Document, newItem: Document) = oldItem.name == newItem.name
        }

        /**
         * A folder's or file's options: its id, title, size, icon and, for a file, its address and
         * type (a link, or audio and video, which the preview plays), and whether it is a link.
         */
        fun Document.toOptions(): DocumentOptions = when (this) {
            is DocumentFolder -> DocumentOptions(id, name, size, "folder", isFolder = true, isFile = false)
            is DocumentFile -> DocumentOptions(id, fileName, fileSize, fileExtension, wrapUrl = url,
                isLink = DocumentType.LINK.matches(mimeType), mimeType = mimeType)
            else -> DocumentOptions(id, name)
        }
    }
}
