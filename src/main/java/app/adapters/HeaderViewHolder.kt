package app.adapters

import app.common.base.BoundViewLifecycle
import app.databinding.DropdownHeaderItemBinding

/** The closed drop-down's row of an assessment question. */
class HeaderViewHolder(val binding: DropdownHeaderItemBinding) : BoundViewLifecycle(binding)
