/*
 * Feeds selection items to a list and picks a row kind per item: id 0 marks a header, and every
 * other id marks a selectable row. A selectable row uses the radio layout when the view model's
 * radio mode holds true at the moment its holder is created, and the plain layout otherwise. Both
 * layouts get the view model bound so that rows can call back into it. Binding only copies the
 * item into the matching holder's layout binding.
 */
package app.selection.dialog

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import app.flow.BaseListAdapter
import app.common.base.BindingViewHolder as BaseViewHolder
import com.branelor.arviola.R
import databinding.SelectionDialogListHeaderBinding
import databinding.SelectionDialogListItemBinding
import databinding.SelectionDialogRadioListItemBinding
import diff.ItemDiffCallback
import model.SelectionItem
import utils.ChatUtils

class SelectionListAdapter(val viewModel: SelectionViewModel) : BaseListAdapter<SelectionItem, BaseViewHolder>(DIFF_CALLBACK) {
    companion object {
        val DIFF_CALLBACK = ItemDiffCallback(13)
    }

    /**
     * The layout ids double as view-type keys so that createHolder can match on them. For example,
     * an item with id 0 gets the header layout, while an item with id 5 gets the list-item layout.
     */
    override fun getItemViewType(position: Int) = if (getItem(position).id == 0L) R.layout.selection_dialog_list_header else R.layout.selection_dialog_list_item

    override fun createHolder(parent: RecyclerView, viewType: Int): BaseViewHolder =
        when (viewType) {
            R.layout.selection_dialog_list_header -> {
                val hPosVersion = SelectionDialogListHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SelectionHeaderHolder(hPosVersion)
            }
            R.layout.selection_dialog_list_item -> {
                // Radio mode is checked when a holder is created, not when it is bound, so holders
                // that already exist keep their layout if the mode changes later.
                if (ChatUtils.orFalse(viewModel.radioMode.value)) {
                    val binding = SelectionDialogRadioListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    binding.viewmodel = viewModel
                    RadioItemHolder(binding)
                } else {
                    val binding = SelectionDialogListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    binding.viewmodel = viewModel
                    SelectionItemHolder(binding)
                }
            }
            else -> {
                // No view type other than the two layouts returned by getItemViewType should reach
                // this point.
                throw IllegalStateException()
            }
        }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder) {
            is SelectionItemHolder -> {
                val item = getItem(position)
                val binding = holder.binding
                binding.item = item
            }
            is RadioItemHolder -> holder.bind(getItem(position))
            is SelectionHeaderHolder -> holder.bind(getItem(position))
        }
    }
}
