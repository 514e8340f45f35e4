/*
 * View holder for plain selectable rows; the adapter sets the item directly on its binding.
 */
package app.selection.dialog

import app.common.base.BindingViewHolder as BaseViewHolder
import databinding.SelectionDialogListItemBinding

class SelectionItemHolder(val binding: SelectionDialogListItemBinding) : BaseViewHolder(binding)
