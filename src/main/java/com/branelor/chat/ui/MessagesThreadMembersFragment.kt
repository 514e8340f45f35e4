/*
 * Lists a thread's members. The thread id from the navigation arguments goes to the view model's
 * loadMembers, and every list that its members LiveData then emits is passed to MembersAdapter
 * through submitList. The toolbar's navigation button calls goBack on the view model.
 */
package com.branelor.chat.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.chat.databinding.MessagesThreadMembersFragmentBinding
import app.chat.messages.MessagesThreadMembersFragmentArgs
import app.common.base.NavigationViewModel
import com.branelor.arviola.R
import com.branelor.chat.ui.models.RecipientUI
import com.google.android.gms.internal.measurement.l3_2
import dagger.hilt.android.AndroidEntryPoint

/** The members of a thread ([MessagesThreadMembersFragmentArgs.threadId]) other than the user, with their roles. */
@AndroidEntryPoint
class MessagesThreadMembersFragment : Hilt_MessagesThreadMembersFragment<MessagesThreadMembersFragmentBinding>() {

    val viewModel: MessagesThreadMembersViewModel by viewModels()
    private val args: MessagesThreadMembersFragmentArgs by navArgs()
    /**
     * The adapter is created once per fragment instance, so setupViews attaches the same adapter
     * to each new view.
     */
    private val adapter = MembersAdapter()

    override val layoutRes: Int get() = R.layout.messages_thread_members_fragment
    override val navigationViewModel: NavigationViewModel get() = viewModel

    override fun setupViews() {
        binding.rvMembers.adapter = adapter
        binding.toolbar.setNavigationOnClickListener { viewModel.goBack() }
        // Tied to the view lifecycle, so updates stop when the view is destroyed. ListAdapter
        // diffs each new list against the shown one off the main thread.
        viewModel.members.observe(viewLifecycleOwner, adapter::submitList)
    }

    override fun loadData() {
        // navArgs reads the arguments lazily, so a missing threadId argument fails here, not when
        // the fragment is created.
        viewModel.loadMembers(args.threadId)
    }

    /** One member a row: picture (or initials), name and role. */
    class MembersAdapter : ListAdapter<RecipientUI, MembersAdapter.Holder>(DIFF) {
        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val avatar: ImageView = view.findViewById(R.id.ivAvatar)
            val name: TextView = view.findViewById(R.id.tvName)
            val role: TextView = view.findViewById(R.id.tvRole)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.members_list_item, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val member = getItem(position)
            holder.name.text = member.fullName
            // A role of 0 stands for no string resource, so the row gets empty text instead of a
            // getString call with an invalid id.
            holder.role.text = if (member.role != 0) holder.itemView.context.getString(member.role) else ""
            l3_2.u(holder.avatar, member.avatarUrl, member.fullName, R.color.chat_avatar_family, R.color.primaryWhite)
        }

        private companion object {
            val DIFF = object : DiffUtil.ItemCallback<RecipientUI>() {
                // Rows with the same id are treated as one item that is kept or moved. The equals
                // check below decides whether the row is bound again.
                override fun areItemsTheSame(oldItem: RecipientUI, newItem: RecipientUI) = oldItem.id == newItem.id
                override fun areContentsTheSame(oldItem: RecipientUI, newItem: RecipientUI) = oldItem == newItem
            }
        }
    }
}
