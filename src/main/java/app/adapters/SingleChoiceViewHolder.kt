package app.adapters

import app.common.base.BindingViewHolder
import app.databinding.SingleChoiceSimpleItemBinding

/**
 * onBindViewHolder matches this type to reach the singleChoice view.
 * The row is its binding's lifecycle owner, so the pick the binding observes stops with the row.
 */
class SingleChoiceViewHolder(val binding: SingleChoiceSimpleItemBinding) :
    BindingViewHolder(binding) {
    init { binding.lifecycleOwner = this }
}
