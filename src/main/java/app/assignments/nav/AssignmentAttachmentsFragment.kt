package app.assignments.nav

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.classes.ui.ClickDispatcher
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import attachments.Attachment
import com.branelor.app.submit_assignment.ViewAssignmentFragment
import com.branelor.arviola.R
import databinding.AssignmentAttachmentsFragmentBinding

/**
 * The attachments to turn in with the open assignment, opened over the assignment screen (a dialog
 * destination, so that screen stays the navigation's current fragment and this one shares its view
 * model). A row's delete button asks to confirm, then takes the attachment off the list, and off
 * the server once it was uploaded.
 */
class AssignmentAttachmentsFragment : DialogFragment() {

    lateinit var binding: AssignmentAttachmentsFragmentBinding
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AssignmentAttachmentsFragmentBinding.inflate(inflater, container, false)
        val viewModel = (parentFragmentManager.primaryNavigationFragment as ViewAssignmentFragment).viewModel
        binding.viewModel = viewModel
        val adapter = Adapter()
        binding.rvAttachments.adapter = adapter
        viewModel.attachments.observe(viewLifecycleOwner) { adapter.submitList(it) }
        return binding.root
    }

    /** The dialog spans the screen's width, as the list's rows do. */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private inner class Adapter : ListAdapter<Attachment, Holder>(object : DiffUtil.ItemCallback<Attachment>() {
        override fun areItemsTheSame(oldItem: Attachment, newItem: Attachment) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Attachment, newItem: Attachment) = oldItem == newItem
    }) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.assignment_attachment_item, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val attachment = getItem(position)
            holder.name.text = attachment.fileName
            // The shared click switch asks to confirm, then removes the attachment from those to turn in.
            holder.delete.setOnClickListener(ClickDispatcher(2, this@AssignmentAttachmentsFragment, attachment))
        }
    }

    private class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_attachment_name)
        val delete: ImageButton = view.findViewById(R.id.btn_delete_attachment)
    }
}
