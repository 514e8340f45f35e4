package chat.ui.adapters

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.branelor.arviola.R
import com.branelor.chat.models.MessageThread
import com.branelor.chat.ui.MessagesListViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The class's threads: title, last message and the count of unread messages (bold while there
 * are any); a tap opens the thread. [replyCount] holds newer counts by thread id, over the list's.
 */
class MessagesListAdapter(private val viewModel: MessagesListViewModel) :
    ListAdapter<MessageThread, MessagesListAdapter.Holder>(DIFF) {

    var replyCount: Map<String, Int> = emptyMap()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private val loadStates = MutableStateFlow(states(LoadState.Loading))

    /**
     * The list's load states, in the shape a paged list's adapter gives them (the list's empty state
     * reads them): refresh is Loading until the first list is shown, then NotLoading, as each list
     * comes whole and so is complete.
     */
    val loadStateFlow: StateFlow<CombinedLoadStates> = loadStates

    override fun onCurrentListChanged(previousList: List<MessageThread>, currentList: List<MessageThread>) {
        loadStates.value = states(LoadState.NotLoading(endOfPaginationReached = true))
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tvThreadTitle)
        val lastMessage: TextView = view.findViewById(R.id.tvLastMessage)
        val unread: TextView = view.findViewById(R.id.tvUnread)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.messages_list_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val thread = getItem(position)
        val unread = replyCount[thread.id] ?: thread.unreadMessagesCount
        holder.title.text = thread.title
        holder.title.setTypeface(null, if (unread > 0 || thread.unreadMessages) Typeface.BOLD else Typeface.NORMAL)
        holder.lastMessage.text = thread.lastMessageContent
        holder.unread.text = unread.toString()
        holder.unread.visibility = if (unread > 0) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener { viewModel.openThread(thread) }
    }

    private companion object {
        fun states(refresh: LoadState): CombinedLoadStates {
            val done = LoadState.NotLoading(endOfPaginationReached = true)
            return CombinedLoadStates(refresh, done, done, LoadStates(refresh, done, done))
        }

        // Rows are the same thread by id (see MultiTypeDiffCallback's kind 16), changed when anything differs.
        val DIFF = object : DiffUtil.ItemCallback<MessageThread>() {
            override fun areItemsTheSame(oldItem: MessageThread, newItem: MessageThread) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: MessageThread, newItem: MessageThread) = oldItem == newItem
        }
    }
}
