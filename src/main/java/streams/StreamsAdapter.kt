package streams

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.branelor.arviola.R
import com.branelor.rooms.streams.ui.StreamsViewModel
import model.StreamUI

/**
 * The class stream's pages: one row per post with its subject, text, author and date. The row's
 * button translates the post into the device's language; tapping the row selects it.
 */
class StreamsAdapter(val viewModel: StreamsViewModel) : PagedListAdapter<StreamUI, StreamsAdapter.Holder>(DIFF) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val subject: TextView = view.findViewById(R.id.tv_subject)
        val post: TextView = view.findViewById(R.id.tv_post)
        val author: TextView = view.findViewById(R.id.tv_author)
        val translate: Button = view.findViewById(R.id.btn_translate)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.streams_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position) ?: return
        holder.subject.text = item.subject
        holder.post.text = item.post
        holder.author.text = holder.itemView.context.getString(R.string.stream_post_author, item.authorName, item.createdAt)
        holder.translate.setText(R.string.stream_translate)
        // The post is looked up at tap time: a reload with equal posts keeps the row but not its objects.
        holder.translate.setOnClickListener { getItem(holder.bindingAdapterPosition)?.let(viewModel::translatePost) }
        holder.itemView.setOnClickListener { getItem(holder.bindingAdapterPosition)?.let(viewModel::selectStream) }
    }

    /** The posts loaded so far, or null before the first page. */
    fun currentItems(): List<StreamUI>? = currentList

    /** The post at [index], or null where none is loaded. */
    fun itemAt(index: Int): StreamUI? = getItem(index)

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<StreamUI>() {
            override fun areItemsTheSame(oldItem: StreamUI, newItem: StreamUI) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: StreamUI, newItem: StreamUI) = oldItem == newItem
        }
    }
}
