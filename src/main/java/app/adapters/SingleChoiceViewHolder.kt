package app.adapters

import app.common.base.BindingViewHolder
import app.databinding.SingleChoiceSimpleItemBinding

/**
 * onBindViewHolder matches this type to reach the singleChoice view.
 */
class SingleChoiceViewHolder(val binding: SingleChoiceSimpleItemBinding) :
    BindingViewHolder(binding) {
}
