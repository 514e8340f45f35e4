/*
 * Binds a slider model and a click function to a layout with an image, title, subtitle, expandable
 * body text and a paged image view with tabs. Setters set dirty bits under the instance lock and
 * request a rebind. executeBindings then takes and clears those bits in one step and updates only
 * the views whose bits were set. Text and image are refreshed only when the slider changes or on a
 * full rebind, while the pager and tabs are rebuilt whenever any bit is set.
 */
package app.ui.binding2

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.databinding.r_2
import androidx.viewpager2.widget.ViewPager2
import app.ui.slider.ImageSliderAdapter
import app.ui.tabs.TabMediator
import com.branelor.arviola.R
import com.branelor.core_ui.customviews.ExpandableTextView
import com.google.android.gms.internal.measurement.k3_2
import com.google.android.gms.internal.measurement.l3_2
import com.google.android.material.tabs.TabLayout
import feed.imageUrl
import feed.subtitle
import feed.title

/**
 * The positions in bindings are fixed: 0 is the container, 1 the image, 2 the title, 3 the
 * subtitle, 4 the body, 5 the pager and 6 the tabs.
 */
class ImageSliderBinding private constructor(view: View, bindings: Array<Any?>) :
    ImageSliderBindingBase(
        null, view,
        bindings[1] as ImageView,
        bindings[0] as ConstraintLayout,
        bindings[6] as TabLayout,
        bindings[2] as TextView,
        bindings[4] as ExpandableTextView,
        bindings[3] as TextView,
        bindings[5] as ViewPager2
    ) {

    /**
     * The bindings array comes from r_2.z with a count of 7 and sViewsWithIds, whose only entry
     * places the tabs at index 6.
     */
    constructor(view: View) : this(view, r_2.z(view, 7, null, sViewsWithIds))

    // Bit 0: slider, bit 1: click function, bit 2: full rebind.
    var dirtyFlags: Long = -0x1L

    init {
        imageView.tag = null
        container.tag = null
        titleText.tag = null
        bodyText.tag = null
        subtitleText.tag = null
        viewPager.tag = null
        // The view is tagged with this binding so that it can be found again from its root view.
        view.setTag(R.id.dataBinding, this)
        // Replaces the initial all-ones flags with the full-rebind bit alone, then asks for the
        // first binding pass.
        invalidateAll()
    }

    override fun setClickFunction(clickFunction: k3_2?) {
        mClickFunction = clickFunction
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses, so a change made
            // during a pass is not lost.
            dirtyFlags = dirtyFlags or 0x2L
        }
        notifyPropertyChanged(6)
        requestRebind()
    }

    override fun executeBindings() {
        // Reads and clears the flags atomically, so any change made after this point is picked up
        // by the next pass.
        val flags = synchronized(this) {
            val pending = this.dirtyFlags
            this.dirtyFlags = 0L
            pending
        }
        val slider = mSlider
        val clickFunction = mClickFunction
        // The mask 7 covers all three bits. For example, a click-only change (0x2) still reads the
        // images, but it fails the 0x5 test below, so the texts are left untouched.
        val sliderOrClickChanged = 7L and flags
        val images = if (sliderOrClickChanged != 0L && slider != null) slider.images else null
        val title: String?
        val body: String?
        val subtitle: String?
        val imageUrl: String?
        if (sliderOrClickChanged != 0L && flags and 0x5L != 0L && slider != null) {
            imageUrl = slider.imageUrl
            subtitle = slider.subtitle
            title = slider.title
            body = slider.body
        } else {
            imageUrl = null
            subtitle = null
            title = null
            body = null
        }
        // The texts and content descriptions are reapplied only when the slider changes or on a
        // full rebind.
        if (flags and 0x5L != 0L) {
            if (r_2.O >= 4) {
                imageView.contentDescription = title
                titleText.contentDescription = title
                bodyText.contentDescription = body
                subtitleText.contentDescription = subtitle
            }
            l3_2.t(imageView, imageUrl, title, null, null, null)
            com.bumptech.glide.c_2.T0(titleText, title)
            com.bumptech.glide.c_2.T0(bodyText, body)
            com.bumptech.glide.c_2.T0(subtitleText, subtitle)
        }
        // The adapter is rebuilt even when only the click function changed, because the adapter is
        // the only holder of that function.
        if (sliderOrClickChanged != 0L) {
            val pager = viewPager
            val tabLayout = tabs
            val sliderImages = images!!
            // With 0 images, both the pager and the tabs are hidden. With 1 image, the pager shows
            // and the tabs stay hidden. With 3 images, both are shown.
            pager.visibility = if (sliderImages.isEmpty()) View.GONE else View.VISIBLE
            tabLayout.visibility = if (sliderImages.size > 1) View.VISIBLE else View.GONE
            val context = pager.context
            pager.adapter = ImageSliderAdapter(context, sliderImages, clickFunction)
            val tabStrategy = androidx.fragment.app.f0_2(2, pager)
            // A new mediator is attached on every rebuild, linking the tabs to the pager's new
            // adapter.
            TabMediator(tabLayout, pager, tabStrategy).attach()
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

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            // This entry is what makes bindings[6] the TabLayout.
            sViewsWithIds.put(R.id.tabs, 6)
        }
    }
}
