package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.common.base.DocumentUtils

/** Puts [vertical] dp between the rows of a list and [horizontal] dp on their sides. */
class SpacingItemDecoration(private val vertical: Int, private val horizontal: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(DocumentUtils.dpToPx(horizontal), 0, DocumentUtils.dpToPx(horizontal),
            if (parent.getChildAdapterPosition(view) < state.itemCount - 1) DocumentUtils.dpToPx(vertical) else 0)
    }
}
