/*
 * Wraps a simple question item binding in a view holder that adds no binding logic of its own.
 */
package app.forms.details

import app.common.base.BindingViewHolder
import databinding.SimpleQuestionItemBinding

internal class SimpleQuestionViewHolder internal constructor(binding: SimpleQuestionItemBinding) :
    BindingViewHolder(binding)
