/*
 * A RecyclerView adapter for a question's options, in which every row reports the single viewType
 * given at construction. onCreateViewHolder inflates the plain option item for type 1 or the
 * multiple-selection item for type 3, and throws for any other type. For plain options,
 * onBindViewHolder puts the option on the binding and rebinds it. When brandColor parses as a hex
 * colour, it also tints the button and builds a two-layer check icon, then attaches a click
 * listener that carries the option. Multiple-selection rows delegate to their holder's bind.
 */
package app.forms.details

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import androidx.databinding.r_2
import androidx.recyclerview.widget.RecyclerView
import app.classes.ui.MultiTypeDiffCallback
import app.compat.DrawableCompatLoader
import app.flow.MultiTypeListAdapter
import app.forms.databinding.MultipleOptionListItemBinding
import app.forms.databinding.MultipleOptionListItemBindingImpl
import app.forms.databinding.MultipleSelectionItemBinding
import extensions.isHexColor as isValidColor
import com.branelor.arviola.R
import com.branelor.media.forms_v2.details.FormV2DetailsViewModel
import com.branelor.media.forms_v2.details.models.Option
import com.branelor.media.forms_v2.details.models.QuestionUI

class QuestionOptionsAdapter(
    val viewType: Int,
    question: QuestionUI,
    val brandColor: String,
    viewModel: FormV2DetailsViewModel,
    val itemClick: MultiCallback,
) : MultiTypeListAdapter<Option>(DIFF_CALLBACK, 1) {

    /**
     * Because each row returns the same type, a single adapter instance only ever creates one kind
     * of holder.
     */
    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is OptionViewHolder -> {
                val option = getItem(position)
                // This cast assumes the Impl binding that onCreateViewHolder inflated for type 1.
                val optionBinding = holder.binding as MultipleOptionListItemBindingImpl
                optionBinding.mOption = option
                synchronized(optionBinding) {
                    optionBinding.mDirtyFlags = optionBinding.mDirtyFlags or 1L
                }
                optionBinding.notifyPropertyChanged(18)
                optionBinding.requestRebind()
                if (holder.adapter.brandColor.isValidColor()) {
                    // The checked and unchecked states both map to brandColor, so the button tint
                    // does not change with the checked state.
                    val states = arrayOf(
                        intArrayOf(android.R.attr.state_checked),
                        intArrayOf(-android.R.attr.state_checked)
                    )
                    val colors = intArrayOf(
                        Color.parseColor(holder.adapter.brandColor),
                        Color.parseColor(holder.adapter.brandColor)
                    )
                    val colorStateList = ColorStateList(states, colors)
                    val whiteColors = intArrayOf(Color.WHITE)
                    // The check mark is given white for the checked state, while the square
                    // outline takes the brand tint.
                    val whiteColorStateList =
                        ColorStateList(arrayOf(intArrayOf(android.R.attr.state_checked)), whiteColors)
                    holder.binding.optionButton.backgroundTintList = colorStateList
                    val checkNormal =
                        DrawableCompatLoader.getDrawable(holder.binding.root.context, R.drawable.ic_check_square)
                    val checkActive =
                        DrawableCompatLoader.getDrawable(holder.binding.root.context, R.drawable.ic_check)
                    checkNormal?.setTintList(colorStateList)
                    checkActive?.setTintList(whiteColorStateList)
                    // Layer 0 is the square and layer 1 is the check mark, drawn on top of it.
                    val combinedDrawable = LayerDrawable(
                        arrayOf(checkNormal, checkActive))
                    // The insets are left, top, right and bottom, in that order; negative values
                    // push each layer beyond the drawable's own bounds.
                    combinedDrawable.setLayerInset(0, -50, -32, -200, -100)
                    combinedDrawable.setLayerInset(1, -43, -22, -3, -18)
                    holder.binding.optionButton.setCompoundDrawablesRelative(null, null, combinedDrawable, null)
                }
                // The listener is set on every bind, so a recycled holder always points at the
                // option for its current position.
                holder.binding.optionButton.setOnClickListener(OptionClickListener(holder.adapter, option, 0))
            }
            is MultipleSelectionViewHolder -> {
                holder.bind(getItem(position))
            }
        }
    }

    override fun onCreateViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                // attachToRoot is false because RecyclerView adds the item view itself.
                val binding = r_2.q(
                    LayoutInflater.from(parent.context),
                    R.layout.multiple_option_list_item,
                    parent,
                    false,
                    null
                ) as MultipleOptionListItemBinding
                OptionViewHolder(this, binding)
            }
            3 -> {
                val binding = r_2.q(
                    LayoutInflater.from(parent.context),
                    R.layout.multiple_selection_item,
                    parent,
                    false,
                    null
                ) as MultipleSelectionItemBinding
                MultipleSelectionViewHolder(this, binding)
            }
            else -> throw IllegalStateException("Illegal view type")
        }
    }

    companion object {

        @JvmField
        val DIFF_CALLBACK = MultiTypeDiffCallback(29)
    }
}
