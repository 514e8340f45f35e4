package com.branelor.app.main.fragment.behaviors

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import app.scroll.ScrollingViewListener
import com.google.android.material.appbar.AppBarLayout

/**
 * The app bar's scrolling-view behavior for a list under it: besides placing the list below the
 * bar, it hands the list a [ScrollingViewListener] that raises the bar to [elevation] while the
 * list is scrolled down and drops it back to flat once the list is back at its top.
 */
class ScrollingViewCustomBehavior(context: Context, attrs: AttributeSet?) : AppBarLayout.ScrollingViewBehavior(context, attrs) {
    /** The raised bar's elevation: Material's 4dp app bar elevation. */
    @JvmField
    val elevation: Float = 4 * context.resources.displayMetrics.density

    /** Whether the list already has its listener (a behavior serves one child). */
    private var listening = false

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        val dependsOn = super.layoutDependsOn(parent, child, dependency)
        if (dependsOn && !listening && child is RecyclerView) {
            child.addOnScrollListener(ScrollingViewListener(this, dependency))
            listening = true
        }
        return dependsOn
    }
}
