/*
 * Binds a fixed list of ExpandableItem rows to ExpandableItemBinding views, showing a row's
 * details only while that item's expanded flag is set. Each bind gives the row's root a
 * ClickHandler of kind 4 holding this adapter, the item and the holder.
 */
package expandable

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat.messages.ClickHandler
import expandablebinding.ExpandableItemBinding
import expandablemodels.ExpandableItem

/**
 * A list of [items] whose rows open and close on a tap (ClickHandler case 4); [container] is the
 * view the open/close is animated in.
 */
class ExpandableAdapter(val container: ViewGroup, val items: List<ExpandableItem>) : RecyclerView.Adapter<ExpandableViewHolder>() {
    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ExpandableViewHolder(ExpandableItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ExpandableViewHolder, position: Int) {
        val item = items[position]
        with(holder.binding) {
            title.text = item.title
            subtitle.text = item.subtitle
            details.text = item.details
            // Details visibility is set again on every bind because holders are recycled, so a row
            // must never keep the open state of the item it showed before.
            details.visibility = if (item.expanded) View.VISIBLE else View.GONE
            // The listener is replaced on each bind so that a recycled holder carries its current
            // item and position, not a stale one.
            root.setOnClickListener(ClickHandler(4, this@ExpandableAdapter, item, holder))
        }
    }
}

class ExpandableViewHolder(val binding: ExpandableItemBinding) : RecyclerView.ViewHolder(binding.root)
