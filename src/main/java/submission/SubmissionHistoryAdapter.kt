/*
 * Binds a submission's versions into history rows. ListAdapter keeps the SubmissionUI list and
 * diffs each update against it. Each row's label also reads the view model's history list at the
 * same position to get its submission time. The two lists are matched only by index, so they must
 * stay in the same order.
 */
package submission

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.branelor.app.submit_assignment.SubmissionHistoryViewModel
import com.branelor.app.submit_assignment.SubmissionUI
import com.branelor.arviola.R

/** The versions of a submission, oldest first: each row numbers its version and shows its text, date and attachments. */
class SubmissionHistoryAdapter(val viewModel: SubmissionHistoryViewModel) :
    ListAdapter<SubmissionUI, SubmissionHistoryAdapter.Holder>(DIFF) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val version: TextView = view.findViewById(R.id.tv_version)
        val content: TextView = view.findViewById(R.id.tv_content)
        val attachments: TextView = view.findViewById(R.id.tv_attachments)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.submission_history_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        // The version's "<date> at <time>", as the view model's history rows (same order) give it.
        val submittedAt = viewModel.submissionHistory.value?.getOrNull(position)?.submittedAt ?: item.createdAt
        // Versions are numbered from one: position 0 shows version 1, with the history row's
        // submittedAt, or the item's createdAt when that row is missing.
        holder.version.text = holder.itemView.context.getString(R.string.submission_version, position + 1, submittedAt)
        holder.content.text = item.content
        holder.attachments.text = item.attachments.joinToString("\n") { it.fileName }
        // With no attachments the field is hidden and takes no space.
        holder.attachments.visibility = if (item.attachments.isEmpty()) View.GONE else View.VISIBLE
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<SubmissionUI>() {
            // Rows are matched by id, and full equality then decides whether a matched row is
            // rebound.
            override fun areItemsTheSame(oldItem: SubmissionUI, newItem: SubmissionUI) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: SubmissionUI, newItem: SubmissionUI) = oldItem == newItem
        }
    }
}
