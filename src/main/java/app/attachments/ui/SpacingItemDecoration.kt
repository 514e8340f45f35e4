/*
 * Puts SPACING on both sides of each list item, except the left side of position 0 and the right
 * side of the last position.
 */
package app.attachments.ui

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.common.base.DocumentUtils

import utils.ChatUtils

class SpacingItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = SPACING
        outRect.right = SPACING
        // No outer spacing before the first item or after the last one
        if (ChatUtils.orZero(parent.getChildAdapterPosition(view)) == 0) {
            outRect.left = 0
        } else {
            val adapter = parent.adapter
            // With a single item the first branch is taken, so its right spacing stays; with no
            // adapter set, the right side is never cleared.
            if (adapter != null && parent.getChildAdapterPosition(view) == adapter.itemCount - 1) {
                outRect.right = 0
            }
        }
    }

    companion object {
        private val SPACING = DocumentUtils.dpToPx(6)
    }
}
