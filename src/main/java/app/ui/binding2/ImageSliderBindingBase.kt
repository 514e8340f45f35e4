package app.ui.binding2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.r_2
import androidx.viewpager2.widget.ViewPager2
import com.branelor.core_ui.customviews.ExpandableTextView
import com.google.android.gms.internal.measurement.k3_2
import com.google.android.material.tabs.TabLayout
import feed.FeedItem

/**
 * The views of a live-feed row (live_feed_item): the poster's picture, name and time, the post's
 * text, and its images in a pager with dots; its variables are the post ([mSlider]) and what a
 * tapped image does ([mClickFunction]).
 */
abstract class ImageSliderBindingBase(
    component: Any?,
    root: View,
    @JvmField val imageView: ImageView,
    @JvmField val container: ConstraintLayout,
    @JvmField val tabs: TabLayout,
    @JvmField val titleText: TextView,
    @JvmField val bodyText: ExpandableTextView,
    @JvmField val subtitleText: TextView,
    @JvmField val viewPager: ViewPager2,
) : r_2(0, root, component) {
    @JvmField
    var mSlider: FeedItem? = null

    @JvmField
    var mClickFunction: k3_2? = null

    /** Shows [slider]: every view is bound again. */
    fun setSlider(slider: FeedItem?) {
        mSlider = slider
        invalidateAll()
    }

    abstract fun setClickFunction(clickFunction: k3_2?)
}
