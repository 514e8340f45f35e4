/*
 * Shows a list of ClassMenu entries, one row per entry. onCreateViewHolder inflates a title layout
 * for each row, and onBindViewHolder fills it from the item at that position. Clicking a row hands
 * that item to the listener given to the constructor. Rows are diffed by the shared callback set
 * to view type 0.
 */
package app.classes.ui

import android.view.LayoutInflater

import app.flow.BaseListAdapter as FlowListAdapter
import app.classes.ui.MultiTypeDiffCallback
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import classmenu.ClassMenu

import com.branelor.arviola.R
import app.databinding.TitleBinding as ItemClassBinding

/**
 * Adapter listing classes; clicking a row passes its [ClassMenu] to the listener.
 */
class ClassListAdapter(
    onSelectClassListener: (classMenuUI: ClassMenu) -> Unit
) : FlowListAdapter<ClassMenu, ItemViewHolder>(DIFF_CALLBACK) {

    /**
     * The listener is kept in a property so each click handler set in onBindViewHolder can call it
     * with the bound row's item.
     */
    val onSelectClass = onSelectClassListener

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = getItem(position)

        holder.binding.title.run {
            text = item.text
            contentDescription = item.text
            // The color is set on every bind, so a recycled row never keeps a color set elsewhere.
            setTextColor(ContextCompat.getColor(context, R.color.primaryBlack))
        }

        holder.binding.root.setOnClickListener {
            // The lambda captures the item read at bind time, so a click reports the entry the row
            // showed when last bound.
            onSelectClass(item)
        }
    }

    override fun onCreateViewHolder(parent: RecyclerView, viewType: Int): ItemViewHolder {
        val binding = ItemClassBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(this, binding)
    }

    /**
     * View type 0 makes the callback cast both items to ClassMenu, match rows by id and compare
     * contents with ==.
     */
    companion object {
        /**
         * Diff callback for [ClassMenu] items.
         */
        val DIFF_CALLBACK = MultiTypeDiffCallback(0)
    }
}
