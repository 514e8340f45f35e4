/*
 * Turns this module's data-binding layout ids into binding objects, and binding tags back into
 * layout ids. getDataBinder first asks layoutName whether the id is one of its fifteen layouts and
 * returns null when it is not. For a known id, it checks that the root view carries the matching
 * "layout/<name>_0" tag before constructing that layout's binding class. getLayoutId runs the same
 * mapping in reverse, from a tag to a layout id. The three lists of layouts must agree: a layout
 * missing from one of them is either never bound or bound as the wrong class.
 */
package com.branelor.media;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.arviola.R;

import java.util.Collections;
import java.util.List;

import app.notifications.databinding.NotificationsBindingImpl;
import databinding.DiningFragmentBindingImpl;
import databinding.DocumentsFragmentBindingImpl;
import databinding.CombinedFeedFragmentBindingImpl;
import databinding.HomeFragmentBindingImpl;
import databinding.NewsFragmentBindingImpl;
import databinding.NewsItemBindingImpl;
import databinding.NewsDetailsFragmentBindingImpl;
import databinding.EventsFragmentBindingImpl;
import databinding.StaffDetailFragmentBindingImpl;
import databinding.StaffFragmentBindingImpl;
import formsbinding.FormsFragmentBindingImpl;
import pagesbinding.FragmentPagesBindingImpl;

/**
 * Maps the school-app sections' data-binding layouts to their binding classes. Any other layout
 * id yields null, so the other modules' mappers handle it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // No other mapper is declared as a dependency of this one.
        return Collections.emptyList();
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The name is both the membership test and the base of the tag the view must carry. An
        // unknown id returns null before the view is examined, so a view from another module's
        // layout is never checked for a tag.
        String name = layoutName(layoutId);
        if (name == null) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            // The id is already known to be one of these layouts at this point, so a missing tag
            // throws instead of returning null.
            throw new RuntimeException("view must have a tag");
        }
        // The tag must match exactly. For news_item, "layout/news_item_0" passes, while
        // "layout/news_item_1" or another layout's tag throws IllegalArgumentException.
        if (!("layout/" + name + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
        }
        // Each known id builds its own binding class on the tagged view. The checks can run in any
        // order because each compares the id for equality with a single layout.
        if (layoutId == R.layout.pages_fragment) {
            return new FragmentPagesBindingImpl(view);
        }
        if (layoutId == R.layout.dining_fragment) {
            return new DiningFragmentBindingImpl(view);
        }
        if (layoutId == R.layout.documents_fragment) {
            return new DocumentsFragmentBindingImpl(view);
        }
        if (layoutId == R.layout.combined_feed_fragment) {
            return new CombinedFeedFragmentBindingImpl(view);
        }
        if (layoutId == R.layout.home_fragment) {
            return new HomeFragmentBindingImpl(view);
        }
        if (layoutId == R.layout.news_fragment) {
            return new NewsFragmentBindingImpl(view);
        }
        if (layoutId == R.layout.news_item) {
            return new NewsItemBindingImpl(view);
        }
        if (layoutId == R.layout.news_details_fragment) {
            return new NewsDetailsFragmentBindingImpl(view);
        }
        if (layoutId == R.layout.events_fragment) {
            return new EventsFragmentBindingImpl(view);
        }
        if (layoutId == R.layout.staff_fragment) {
            return new StaffFragmentBindingImpl(view);
        }
        if (layoutId == R.layout.staff_detail_fragment) {
            return new StaffDetailFragmentBindingImpl(view);
        }
        if (layoutId == R.layout.forms_fragment) {
            return new FormsFragmentBindingImpl(view);
        }
        if (layoutId == R.layout.athletics_fragment) {
            return new app.athletics.binding.AthleticsFragmentBindingImpl(view);
        }
        if (layoutId == R.layout.live_feed_fragment) {
            return new databinding.LiveFeedFragmentBindingImpl(view);
        }
        // Reaching this line means the id passed layoutName but matched none of the checks above,
        // which leaves only notifications_fragment. A layout added to layoutName without its own
        // check above would also land here and get the notifications binding.
        return new NotificationsBindingImpl(view);
    }

    /** The name of [layoutId] when it is one of this module's layouts, else null. */
    private static String layoutName(int layoutId) {
        if (layoutId == R.layout.pages_fragment) {
            return "pages_fragment";
        }
        if (layoutId == R.layout.notifications_fragment) {
            return "notifications_fragment";
        }
        if (layoutId == R.layout.documents_fragment) {
            return "documents_fragment";
        }
        if (layoutId == R.layout.combined_feed_fragment) {
            return "combined_feed_fragment";
        }
        if (layoutId == R.layout.home_fragment) {
            return "home_fragment";
        }
        if (layoutId == R.layout.news_fragment) {
            return "news_fragment";
        }
        if (layoutId == R.layout.news_item) {
            return "news_item";
        }
        if (layoutId == R.layout.news_details_fragment) {
            return "news_details_fragment";
        }
        if (layoutId == R.layout.events_fragment) {
            return "events_fragment";
        }
        if (layoutId == R.layout.staff_fragment) {
            return "staff_fragment";
        }
        if (layoutId == R.layout.staff_detail_fragment) {
            return "staff_detail_fragment";
        }
        if (layoutId == R.layout.forms_fragment) {
            return "forms_fragment";
        }
        if (layoutId == R.layout.athletics_fragment) {
            return "athletics_fragment";
        }
        if (layoutId == R.layout.live_feed_fragment) {
            return "live_feed_fragment";
        }
        // dining_fragment is tested last. Any other id gives null, which makes getDataBinder
        // return null for it.
        return layoutId == R.layout.dining_fragment ? "dining_fragment" : null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Bindings built from several root views are not offered, so this returns null for every
        // layout id, including this module's own.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Does the reverse of layoutName, turning a tag "layout/<name>_0" into that layout's id.
        // The comparisons are exact, and because the literal is the receiver of equals, a null tag
        // gives 0 like any unknown tag.
        if ("layout/pages_fragment_0".equals(tag)) {
            return R.layout.pages_fragment;
        }
        if ("layout/dining_fragment_0".equals(tag)) {
            return R.layout.dining_fragment;
        }
        if ("layout/documents_fragment_0".equals(tag)) {
            return R.layout.documents_fragment;
        }
        if ("layout/combined_feed_fragment_0".equals(tag)) {
            return R.layout.combined_feed_fragment;
        }
        if ("layout/home_fragment_0".equals(tag)) {
            return R.layout.home_fragment;
        }
        if ("layout/news_fragment_0".equals(tag)) {
            return R.layout.news_fragment;
        }
        if ("layout/news_item_0".equals(tag)) {
            return R.layout.news_item;
        }
        if ("layout/news_details_fragment_0".equals(tag)) {
            return R.layout.news_details_fragment;
        }
        if ("layout/events_fragment_0".equals(tag)) {
            return R.layout.events_fragment;
        }
        if ("layout/staff_fragment_0".equals(tag)) {
            return R.layout.staff_fragment;
        }
        if ("layout/staff_detail_fragment_0".equals(tag)) {
            return R.layout.staff_detail_fragment;
        }
        if ("layout/forms_fragment_0".equals(tag)) {
            return R.layout.forms_fragment;
        }
        if ("layout/athletics_fragment_0".equals(tag)) {
            return R.layout.athletics_fragment;
        }
        if ("layout/live_feed_fragment_0".equals(tag)) {
            return R.layout.live_feed_fragment;
        }
        // 0 is the answer for a tag that names none of the fifteen layouts.
        return "layout/notifications_fragment_0".equals(tag) ? R.layout.notifications_fragment : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // No binding-variable id is given a name here, so every lookup returns null.
        return null;
    }
}
