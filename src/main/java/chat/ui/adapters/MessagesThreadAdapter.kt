package chat.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat.databinding.ThreadDetailsItemBinding
import com.branelor.arviola.R
import com.branelor.chat.ui.MessagesThreadDetailsViewModel
import com.branelor.chat.provider.domain.models.ChatParticipant

/**
 * One of the read-receipts screen's lists: the members who have read the message ([seen], the
 * seen tick) or those who have not yet (the sent tick), each with its name and role.
 */
class MessagesThreadAdapter(
    private val viewModel: MessagesThreadDetailsViewModel,
    private val seen: Boolean,
) : RecyclerView.Adapter<MessagesThreadAdapter.Holder>() {

    private var items: List<ChatParticipant> = emptyList()

    class Holder(val binding: ThreadDetailsItemBinding) : RecyclerView.ViewHolder(binding.root)

    /** Shows [list] in place of the members shown. */
    fun replaceItems(list: List<ChatParticipant>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ThreadDetailsItemBinding(LayoutInflater.from(parent.context).inflate(R.layout.thread_details_item, parent, false)))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val binding = holder.binding
        binding.setViewModel(viewModel)
        binding.setParticipant(items[position])
        binding.setSeen(seen)
        binding.nameText.text = items[position].fullName
        binding.executePendingBindings()
    }
}
