/*
 * Handles checkbox changes for three kinds of list rows, chosen by kind, and casts source and
 * target to the types that kind expects. Kind 0 is a school row in the subscribe menu, and kind 1
 * controls an attachment player. Any other kind updates a multi-select label.
 */
package app.schools.menu

import android.text.TextUtils
import android.view.animation.AnimationUtils
import android.widget.CompoundButton

class CheckedChangeHandler(
    val kind: Int,
    val source: Any,
    val target: Any,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // A kind whose casts do not match its source and target throws ClassCastException.
        when (kind) {
            0 -> {
                val holder = source as app.schools.menu.SchoolViewHolder
                val school = target as rooms.RoomGroup
                // Unchecking is reverted only when ChatUtils.isNullOrEmpty reports the
                // subscribed-filtered list, which is null whenever the binding, view model or list
                // is null. The box then goes back to the school's stored isSubscribed.
                if (!isChecked && utils.ChatUtils.isNullOrEmpty(holder.binding.viewModel?.schoolsList?.d()?.filter { it.isSubscribed })) {
                    holder.binding.checkBox.isChecked = school.isSubscribed
                }
            }
            1 -> {
                val adapter = source as app.messages.ui.adapters.MessageAttachmentsAdapter
                val item = target as app.messages.ui.adapters.PlayerItem
                val isEditing = adapter.viewModel.switchState.d()
                // The player starts only when checked while the switch state is not true, and
                // stops only when unchecked while it is true. The other two combinations do
                // nothing, so a repeated event cannot start or stop the player twice.
                if (isChecked && !utils.ChatUtils.isTrue(isEditing)) {
                    item.playerAdapter.start()
                    adapter.viewModel.mutableSwitchState.i(true)
                } else if (!isChecked && utils.ChatUtils.isTrue(isEditing)) {
                    item.playerAdapter.stop()
                    adapter.viewModel.mutableSwitchState.i(false)
                }
            }
            else -> {
                val listener = source as app.school.extensions.SelectionListener
                val item: app.school.items.SelectableItem = target as app.school.items.SelectableItem
                val itemId = item.itemIdForSelection
                // The item's selection id is added on check and removed on uncheck.
                if (isChecked) {
                    listener.selectedItems.add(itemId)
                } else {
                    listener.selectedItems.remove(itemId)
                }
                val fadeInAnimation = AnimationUtils.loadAnimation(listener.owner.context, android.R.anim.fade_in)
                if (listener.selectedItems.isNotEmpty()) {
                    // The label lists the selected ids joined by ", ", so ids 3 and 7 show as "3,
                    // 7". When nothing is selected, the label falls back to the header's original
                    // text.
                    listener.textViewFragment.text = TextUtils.join(", ", listener.selectedItems)
                } else {
                    listener.textViewFragment.text = listener.header.originalTextHeader
                }
                // The fade-in runs on every change, whether the label shows the ids or the header.
                listener.textViewFragment.startAnimation(fadeInAnimation)
            }
        }
    }
}
