package app.scroll;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.l1_2;

import com.branelor.app.main.fragment.behaviors.ScrollingViewCustomBehavior;

import java.util.WeakHashMap;

import viewsupport.ViewElevation;
import viewsupport.ViewRegistry;

/**
 * Scroll callback that switches a view's elevation. When b gets a positive dy it raises the view
 * to the behavior's elevation. When dy is negative and the list's vertical scroll offset is 0, it
 * drops the elevation to zero.
 */
public final class ScrollingViewListener extends l1_2 {
    public final View view;
    public final ScrollingViewCustomBehavior behavior;

    public ScrollingViewListener(ScrollingViewCustomBehavior behavior, View view) {
        this.behavior = behavior;
        this.view = view;
    }

    @Override
    public final void b(RecyclerView recyclerView, int dx, int dy) {
        View scrollingView = this.view;
        ScrollingViewCustomBehavior scrollingViewCustomBehavior = this.behavior;
        // Elevation is written only when it differs. The early return ends the call, since a
        // positive dy can never meet the dy < 0 test below.
        if (dy > 0) {
            WeakHashMap weakHashMap = ViewRegistry.views;
            if (ViewElevation.getElevation(scrollingView) != scrollingViewCustomBehavior.elevation) {
                ViewElevation.setElevation(scrollingView, scrollingViewCustomBehavior.elevation);
                return;
            }
        }
        // With dy = -12 and an offset of 0 the elevation goes to zero; with an offset of 40 it
        // stays; a dy of 0 changes nothing.
        if (dy < 0 && recyclerView.computeVerticalScrollOffset() == 0) {
            WeakHashMap weakHashMap2 = ViewRegistry.views;
            if (ViewElevation.getElevation(scrollingView) != 0.0f) {
                ViewElevation.setElevation(scrollingView, 0.0f);
            }
        }
    }
}
