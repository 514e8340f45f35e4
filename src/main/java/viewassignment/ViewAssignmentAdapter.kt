/*
 * Lists the attachments to be turned in, one file name per row. ListAdapter compares each new list
 * it is given against the current one using the item callback below and rebinds only the rows that
 * changed; a tap on any row asks the view model to navigate to the attachments screen.
 */
package viewassignment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.ActionOnlyNavDirections
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import attachments.Attachment
import com.branelor.app.submit_assignment.SubmitAssignmentViewModel
import com.branelor.arviola.R

/** The attachments to turn in with the assignment, one name a row; a tap opens them to be managed. */
class ViewAssignmentAdapter(private val viewModel: SubmitAssignmentViewModel) :
    ListAdapter<Attachment, ViewAssignmentAdapter.Holder>(object : DiffUtil.ItemCallback<Attachment>() {
        /**
         * Rows are matched by attachment id, so an attachment that keeps its id but changes is
         * updated in place, not removed and reinserted.
         */
        override fun areItemsTheSame(oldItem: Attachment, newItem: Attachment) = oldItem.id == newItem.id
        /**
         * A matched row is rebound only when the two attachments are not equal.
         */
        override fun areContentsTheSame(oldItem: Attachment, newItem: Attachment) = oldItem == newItem
    }) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_attachment_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.view_assignment_attachment_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.name.text = getItem(position).fileName
        // Every row goes to the same destination with no arguments, so which attachment was tapped
        // is not passed on.
        holder.itemView.setOnClickListener { viewModel.navigate(ActionOnlyNavDirections(R.id.toAssignmentAttachmentsFragment)) }
    }
}
