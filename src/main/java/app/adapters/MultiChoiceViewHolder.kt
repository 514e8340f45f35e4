/*
 * Holds a multi-choice row's binding; QuestionChoicesAdapter matches this type to update the row's
 * checkItem box.
 */
package app.adapters

import app.common.base.BindingViewHolder
import app.databinding.MultiChoiceSimpleItemBinding

class MultiChoiceViewHolder(val binding: MultiChoiceSimpleItemBinding) :
    BindingViewHolder(binding) {

}
