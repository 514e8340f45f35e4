/*
 * Holds a dropdown choice row's binding; DropdownChoicesAdapter keeps it in the row's tag and
 * observes selections with it as the lifecycle owner.
 */
package app.adapters

import app.common.base.BoundViewLifecycle
import app.databinding.DropdownChoiceItemBinding

class DropdownChoiceViewHolder(val binding: DropdownChoiceItemBinding) : BoundViewLifecycle(binding) {

}
