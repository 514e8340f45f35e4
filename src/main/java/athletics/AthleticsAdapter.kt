package athletics

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.paging.PagedListAdapter
import app.paging.NetworkState
import com.branelor.arviola.R
import com.google.android.material.snackbar.Snackbar
import androidx.recyclerview.widget.RecyclerView
import app.chat.messages.ClickHandler
import athleticsbinding.AthleticsItemBinding
import com.branelor.media.athletics.ui.AthleticsViewModel

/**
 * The athletics games list: a row per game (teams, place, date), whose tap opens or closes its
 * score lines (ClickHandler case 3). [recyclerView] is the list it animates those changes in.
 */
@Suppress("DEPRECATION")
class AthleticsAdapter(val viewModel: AthleticsViewModel) : PagedListAdapter<AthleticsScore, AthleticsViewHolder>(DIFF) {
    var recyclerView: RecyclerView? = null

    /** A page that failed to load is told on the list, with the server's or the network's reason. */
    fun setNetworkState(state: NetworkState) {
        val list = recyclerView ?: return
        if (state.status == NetworkState.Status.FAILED) {
            Snackbar.make(list, state.message ?: list.context.getString(R.string.section_list_failed), Snackbar.LENGTH_LONG).show()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AthleticsViewHolder(AthleticsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: AthleticsViewHolder, position: Int) {
        val score = getItem(position) ?: return
        with(holder.binding) {
            title.text = score.title
            description.text = listOf(score.formattedDate, score.time, score.address).filter { it.isNotEmpty() }.joinToString(" · ")
            details.text = score.scoreLines.joinToString("\n") { it.text }
            details.visibility = if (score.expanded) android.view.View.VISIBLE else android.view.View.GONE
            arrow.rotation = if (score.expanded) 180f else 0f
            root.setOnClickListener(ClickHandler(3, this@AthleticsAdapter, score, holder))
        }
    }

    companion object {
        val DIFF = object : DiffUtil.ItemCallback<AthleticsScore>() {
            override fun areItemsTheSame(oldItem: AthleticsScore, newItem: AthleticsScore) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: AthleticsScore, newItem: AthleticsScore) = oldItem == newItem
        }
    }
}

class AthleticsViewHolder(val binding: AthleticsItemBinding) : RecyclerView.ViewHolder(binding.root)
