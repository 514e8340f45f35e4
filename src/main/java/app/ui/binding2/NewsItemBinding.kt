/*
 * Binds a news feed item's title and image description to a row view and turns a tap on the row
 * into navigation. When the view model is set, it marks a dirty bit and requests a rebind, and
 * executeBindings takes and clears the bits under the instance lock. The click listener is
 * installed only on a full rebind. A click copies the feed item into a NewsUI and passes a
 * navigation action to the view model.
 */
package app.ui.binding2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.databinding.r_2
import collections.EmptyList
import app.home.navigation.NewsArticleAction
import app.ui.callback.OnClickHandler as Bindable
import app.ui.listener.ClickListener
import com.branelor.app.home.ui.HomeViewModel
import com.branelor.arviola.R
import com.branelor.media.news.ui.model.NewsUI

/**
 * Index 0 is the container, index 1 the image and index 2 the title.
 */
class NewsItemBinding private constructor(view: View, bindings: Array<Any?>) : NewsItemBindingBase(
    null, view, bindings[0] as ConstraintLayout,
    bindings[1] as ImageView, bindings[2] as TextView
), Bindable {

    constructor(view: View) : this(view, r_2.z(view, 3, null, null))

    // Bit 0: feed item, bit 1: view model, bit 2: full rebind.
    var dirtyFlags: Long = -0x1L
    val clickCallback: ClickListener

    init {
        container.tag = null
        imageView.tag = null
        titleText.tag = null
        view.setTag(R.id.dataBinding, this)
        // Clicks on the container come back to this binding's onClick.
        clickCallback = ClickListener(1, 1, this)
        invalidateAll()
    }

    override fun setViewModel(viewModel: HomeViewModel?) {
        mViewModel = viewModel
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x2L
        }
        notifyPropertyChanged(45)
        requestRebind()
    }

    override fun onClick(sourceId: Int) {
        val feed = mFeed
        val viewModel = mViewModel
        // Without a view model, a click does nothing.
        if (viewModel != null) {
            val newsUIState = NewsUI(
                feed.id, feed.sectionId, feed.title, feed.body, feed.publishedAt, feed.imageAltText,
                feed.imageUrl, feed.url, feed.shareUrl, feed.attachments ?: EmptyList.INSTANCE
            )
            viewModel.navigate(NewsArticleAction(newsUIState))
        }
    }

    override fun executeBindings() {
        val flags = synchronized(this) {
            val pending = this.dirtyFlags
            this.dirtyFlags = 0L
            pending
        }
        val feed = mFeed
        // The mask 5 means the feed item changed or a full rebind is due. A view-model-only change
        // (0x2) updates no view, since the view model is only read when the row is clicked.
        val feedChanged = 5L and flags
        val imageDescription: String?
        val title: String?
        if (feedChanged != 0L && feed != null) {
            imageDescription = feed.imageAltText
            title = feed.title
        } else {
            imageDescription = null
            title = null
        }
        // The listener is set only on a full rebind, which init requests, so it is installed on
        // the first pass.
        if (flags and 0x4L != 0L) {
            container.setOnClickListener(clickCallback)
        }
        if (feedChanged != 0L) {
            titleText.text = title
        }
        if (feedChanged != 0L && r_2.O >= 4) {
            imageView.contentDescription = imageDescription
            titleText.contentDescription = title
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L
        }
        requestRebind()
    }

    override fun E(localFieldId: Int, fieldId: Int, obj: Any?): Boolean {
        return false
    }
}
