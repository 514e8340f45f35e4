package androidx.recyclerview.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcel

/** RecyclerView's ViewHolder under the shrunk name. */
typealias x1_2 = RecyclerView.ViewHolder

/** RecyclerView's vertical DividerItemDecoration under the shrunk name; [a] is its divider drawable. */
class x_2(context: Context) : DividerItemDecoration(context, VERTICAL) {
    var a: Drawable?
        get() = drawable
        set(value) {
            if (value != null) setDrawable(value)
        }
}

/** LinearLayoutManager's saved state, read back from a parcel. */
class n0_2(parcel: Parcel) : LinearLayoutManager.SavedState(parcel)

/** StaggeredGridLayoutManager's saved full-span item, read back from a parcel. */
internal class e2_2(parcel: Parcel) : StaggeredGridLayoutManager.LazySpanLookup.FullSpanItem(parcel)

/** StaggeredGridLayoutManager's saved state, read back from a parcel. */
class f2_2(parcel: Parcel) : StaggeredGridLayoutManager.SavedState(parcel)

/** RecyclerView's scroll listener under the shrunk name; [b] is onScrolled. */
abstract class l1_2 : RecyclerView.OnScrollListener() {
    open fun b(recyclerView: RecyclerView, dx: Int, dy: Int) {}

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = b(recyclerView, dx, dy)
}
