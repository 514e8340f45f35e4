/*
 * View holder for header rows (items with id 0); bind passes the item to the layout binding.
 */
package app.selection.dialog

import app.common.base.BindingViewHolder as BaseViewHolder
import databinding.SelectionDialogListHeaderBinding
import model.SelectionItem

class SelectionHeaderHolder(val binding: SelectionDialogListHeaderBinding) : BaseViewHolder(binding) {
    fun bind(item: SelectionItem) {
        binding.item = item
    }
}
