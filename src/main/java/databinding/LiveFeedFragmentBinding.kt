/*
 * Binds the live feed screen, whose toolbar title follows the view model's organization name. The
 * abstract class holds the views and view model; the implementation casts the views from an index
 * array, tags the root and calls s(). E() sets bit 1 for slot 0, s() sets 8, and g() takes and
 * clears the flags under one lock.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.databinding.r_2
import androidx.recyclerview.widget.RecyclerView
import com.branelor.app.live_feed.ui.LiveFeedViewModel
import com.branelor.arviola.R
import com.google.android.material.appbar.MaterialToolbar

/** The live feed screen's views (live_feed_fragment): the toolbar with the school's logo, the posts, the loading bar. */
abstract class LiveFeedFragmentBinding(
    root: View,
    @JvmField val toolbar: MaterialToolbar,
    @JvmField val logo: ImageView,
    @JvmField val liveFeedList: RecyclerView,
    @JvmField val progress: ProgressBar,
) : r_2(1, root, null) {
    @JvmField
    var viewModel: LiveFeedViewModel? = null
}

/** live_feed_fragment's binding: the toolbar's title follows the view model's school name (field 0). */
class LiveFeedFragmentBindingImpl private constructor(root: View, bindings: Array<Any?>) : LiveFeedFragmentBinding(
    root, bindings[1] as MaterialToolbar, bindings[2] as ImageView, bindings[3] as RecyclerView, bindings[4] as ProgressBar,
) {
    /**
     * VIEWS_WITH_IDS gives each view id the index the primary constructor casts, 1 for the toolbar
     * through 4 for the progress bar.
     */
    constructor(root: View) : this(root, r_2.z(root, 5, null, VIEWS_WITH_IDS))

    /** Bit 1: the school's name changed; bit 8: the view model was set. */
    @JvmField
    var dirtyFlags = -1L

    /**
     * Runs after dirtyFlags is initialized, since Kotlin runs initializers and init blocks in
     * declaration order, so s() leaves it at 8.
     */
    init {
        root.tag = null
        root.setTag(R.id.dataBinding, this)
        s()
    }

    override fun s() {
        synchronized(this) { dirtyFlags = 8L }
        G()
    }

    override fun o() = synchronized(this) { dirtyFlags != 0L }

    override fun E(localFieldId: Int, fieldId: Int, `object`: Any?): Boolean {
        if (localFieldId != 0 || fieldId != 0) return false
        synchronized(this) { dirtyFlags = dirtyFlags or 1L }
        return true
    }

    override fun g() {
        val flags = synchronized(this) { dirtyFlags.also { dirtyFlags = 0L } }
        // 9 is bits 1 and 8: flags of -1 or 8 go on, while a flag of 2 alone returns without
        // touching the toolbar.
        if (flags and 9L == 0L) return
        val name = viewModel?.organizationName
        K(0, name)
        // A missing view model, or a value that isn't a String, leaves the title null.
        toolbar.title = name?.value as? String
    }

    private companion object {
        val VIEWS_WITH_IDS = android.util.SparseIntArray().apply {
            put(R.id.toolbar, 1)
            put(R.id.live_feed_logo, 2)
            put(R.id.live_feed_list, 3)
            put(R.id.live_feed_progress, 4)
        }
    }
}
