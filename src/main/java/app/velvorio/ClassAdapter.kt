/*
 * Shows each class in the menu as a row with its name and a notification dot, inflated from
 * item_rooms_menu_class. onCreateViewHolder looks up the two child views and fails with the
 * missing view's resource name. onBindViewHolder fills those views from the item at the given
 * position and routes row taps through ClickDispatcher with code 9.
 */
package app.velvorio

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.classes.ui.ClickDispatcher
import app.classes.ui.MultiTypeDiffCallback
import app.flow.BaseListAdapter
import app.support.core.TaggedHolder
import com.branelor.arviola.R
import com.branelor.classsectionmenu.VelvoRioViewModel
import classes.model.ClassSelection as ClassItem
import utils.ChatUtils

class ClassAdapter(
    val viewModel: VelvoRioViewModel,
) : BaseListAdapter<ClassItem, ClassViewHolder>(DIFF_CALLBACK, 1) {
    companion object {
        val DIFF_CALLBACK = MultiTypeDiffCallback(21)
    }

    override fun onBindViewHolder(
        holder: ClassViewHolder,
        position: Int,
    ) {
        val classItem = getItem(position)
        val binding = holder.binding
        (binding.secondary as TextView).text = classItem.name
        val badge = binding.tertiary as View
        // The dot shows only when ChatUtils.isPositive accepts the count; otherwise it is GONE and
        // takes no layout space.
        badge.visibility = if (ChatUtils.isPositive(classItem.badgeCount)) View.VISIBLE else View.GONE
        (binding.primary as ConstraintLayout).setOnClickListener(ClickDispatcher(9, holder.adapter, classItem))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ClassViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_rooms_menu_class, parent, false)
        // Id of the child view looked up last, reported if it is missing
        var missingId = R.id.tv_rooms_menu_class_name_item
        // missingId moves forward before each lookup, so the exception names the first view that
        // is not found.
        val name = com.bumptech.glide.c_2.O(R.id.tv_rooms_menu_class_name_item, view) as TextView?
        if (name != null) {
            missingId = R.id.tv_rooms_menu_class_notifications_badge
            val badge = com.bumptech.glide.c_2.O(R.id.tv_rooms_menu_class_notifications_badge, view)
            if (badge != null) {
                val layout = view as ConstraintLayout
                val binding = TaggedHolder(layout, name, badge, 23)
                return ClassViewHolder(this, binding)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
