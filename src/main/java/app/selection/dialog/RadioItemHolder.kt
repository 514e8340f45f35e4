/*
 * View holder for radio-style rows; bind hands the item to the layout binding, which renders it.
 */
package app.selection.dialog

import app.common.base.BindingViewHolder as BaseViewHolder
import databinding.SelectionDialogRadioListItemBinding
import model.SelectionItem

class RadioItemHolder(val binding: SelectionDialogRadioListItemBinding) : BaseViewHolder(binding) {
    fun bind(item: SelectionItem) {
        binding.item = item
    }
}
