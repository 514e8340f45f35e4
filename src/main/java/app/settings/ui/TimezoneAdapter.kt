/*
 * Shows timezone items in a list through data binding. Each created holder has the timezone view
 * model bound once, and binding then sets the item at that position. Items are compared by the
 * DIFF_CALLBACK held in the companion object, so every adapter instance shares that one callback.
 */
package app.settings.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.branelor.arviola.R
import com.branelor.arviola.databinding.TimezoneListItemBinding
import com.branelor.media.settings.ui.TimezoneListViewModel
import diff.TimezoneDiffCallback
import app.flow.BaseListAdapter as BindingListAdapter
import app.common.base.BindingViewHolder
import timezone.TimezoneItem

class TimezoneAdapter(val viewModel: TimezoneListViewModel) : BindingListAdapter<TimezoneItem, BindingViewHolder>(TimezoneAdapter.Companion.DIFF_CALLBACK) {
    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        // onCreateViewHolder only returns TimezoneViewHolder, so this check passes for every
        // holder this adapter creates.
        if (holder is TimezoneViewHolder) {
            val timezoneItem = getItem(position)
            val binding = holder.binding
            binding.setItem(timezoneItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<TimezoneListItemBinding>(inflater, R.layout.timezone_list_item, parent, false)
        binding.setViewModel(viewModel)
        return TimezoneViewHolder(binding)
    }

    companion object {
        val DIFF_CALLBACK: TimezoneDiffCallback = TimezoneDiffCallback(3)

    }
}
