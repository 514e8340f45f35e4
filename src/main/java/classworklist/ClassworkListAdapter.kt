package classworklist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.branelor.arviola.R
import com.branelor.classwork.ui.ClassroomClassWorks
import com.branelor.classwork.ui.ClassworkListViewModel
import kotlinx.coroutines.launch

/**
 * The classwork list's pages: one row per assignment or assessment with its title, due date and
 * status. Tapping a row opens the item by its type; tapping its arrow opens it as an assignment; its
 * stream link goes to the post that announced it.
 */
class ClassworkListAdapter(val viewModel: ClassworkListViewModel) :
    PagedListAdapter<ClassroomClassWorks, ClassworkListAdapter.Holder>(DIFF) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_title)
        val dueDate: TextView = view.findViewById(R.id.tv_due_date)
        val status: TextView = view.findViewById(R.id.tv_status)
        val arrow: View = view.findViewById(R.id.iv_arrow)
        val streamPost: View = view.findViewById(R.id.tv_stream_post)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.classwork_list_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position) ?: return
        holder.title.text = item.title
        holder.dueDate.text = holder.itemView.context.getString(R.string.classwork_due_date, item.dueDate)
        holder.status.text = item.status
        holder.itemView.setOnClickListener {
            viewModel.viewModelScope.launch { viewModel.pager.onItemActionClicked(item.type, item) }
        }
        holder.arrow.setOnClickListener {
            viewModel.viewModelScope.launch { viewModel.pager.onArrowClicked(position, item) }
        }
        // An item a stream post announced links to that post.
        holder.streamPost.visibility = if (item.streamId.isEmpty()) View.GONE else View.VISIBLE
        holder.streamPost.setOnClickListener {
            viewModel.viewModelScope.launch { viewModel.pager.onStreamClicked(position, item) }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<ClassroomClassWorks>() {
            override fun areItemsTheSame(oldItem: ClassroomClassWorks, newItem: ClassroomClassWorks) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: ClassroomClassWorks, newItem: ClassroomClassWorks) = oldItem == newItem
        }
    }
}
