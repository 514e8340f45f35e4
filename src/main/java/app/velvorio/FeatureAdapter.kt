/*
 * Shows the selected class's features as menu rows, each with a checkbox-style icon, a name and a
 * badge count. The selected feature is drawn in bold on a rounded translucent background.
 * onCreateViewHolder inflates item_rooms_menu_class_feature, binds three child views and fails
 * with the name of the first one missing. onBindViewHolder fills those views from the item and
 * routes row taps through ClickDispatcher with code 8.
 */
package app.velvorio

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.classes.ui.ClickDispatcher
import app.classes.ui.MultiTypeDiffCallback
import app.flow.BaseListAdapter
import app.flow.FeatureBinding
import com.branelor.arviola.R
import com.branelor.classsectionmenu.VelvoRioViewModel
import com.branelor.core_ui.customviews.BadgeView
import menu.FeatureItem
import utils.ChatUtils

class FeatureAdapter(
    val viewModel: VelvoRioViewModel,
) : BaseListAdapter<FeatureItem, FeatureViewHolder>(DIFF_CALLBACK, 1) {
    companion object {
        val DIFF_CALLBACK = MultiTypeDiffCallback(20)
    }

    override fun onBindViewHolder(
        holder: FeatureViewHolder,
        position: Int,
    ) {
        val feature = getItem(position)
        val binding = holder.binding
        val icon = binding.third as AppCompatCheckBox
        icon.setBackgroundResource(feature.iconRes)
        // The selected flag drives the checkbox state, the bold text and the background below.
        val selected = feature.isSelected
        icon.isChecked = selected
        val name = binding.fourth as TextView
        name.text = feature.name
        if (selected) {
            name.setTypeface(name.typeface, Typeface.BOLD)
        } else {
            // Passing a bold typeface with NORMAL to the two-argument setTypeface would keep it
            // bold, so Typeface.create derives the normal style and a recycled row loses its bold.
            name.setTypeface(Typeface.create(name.typeface, Typeface.NORMAL))
        }
        val badge = binding.first as BadgeView
        val count = feature.badgeCount
        // Only a positive count is shown; anything else falls back to zero
        badge.setBadgeCount(ChatUtils.orZero(count.takeIf { ChatUtils.isPositive(it) }))
        val root = binding.root as ConstraintLayout
        if (selected) {
            root.setBackgroundResource(R.drawable.bg_square_rounded_corners_8pd_color_white_alpha_20)
        } else {
            // Both branches set a background, so a recycled row that was selected loses its
            // highlight.
            root.setBackgroundColor(ContextCompat.getColor(root.context, android.R.color.transparent))
        }
        root.setOnClickListener(ClickDispatcher(8, holder.adapter, feature))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): FeatureViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_rooms_menu_class_feature, parent, false)
        // Id of the child view looked up last, reported if it is missing
        var missingId = R.id.badge_rooms_menu_feature_item_notifications
        // missingId follows each lookup in turn (badge, then icon, then name), so the exception
        // names the first view that is absent.
        val badge = com.bumptech.glide.c_2.O(R.id.badge_rooms_menu_feature_item_notifications, view) as BadgeView?
        if (badge != null) {
            val layout = view as ConstraintLayout
            missingId = R.id.iv_rooms_menu_feature_item_icon
            val icon = com.bumptech.glide.c_2.O(R.id.iv_rooms_menu_feature_item_icon, view) as AppCompatCheckBox?
            if (icon != null) {
                missingId = R.id.tv_rooms_menu_feature_item_name
                val name = com.bumptech.glide.c_2.O(R.id.tv_rooms_menu_feature_item_name, view) as TextView?
                if (name != null) {
                    // The root layout is passed in two positions of the binding.
                    val binding = FeatureBinding(layout, badge, layout, icon, name, 8)
                    return FeatureViewHolder(this, binding)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
