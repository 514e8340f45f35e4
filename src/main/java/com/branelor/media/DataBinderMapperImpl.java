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
import formsbinding.FormsFragmentBindingImpl;
import pagesbinding.FragmentPagesBindingImpl;

/**
 * Maps the school-app sections' data-binding layouts to their binding classes. Any other layout
 * id yields null, so the other modules' mappers handle it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        String name = layoutName(layoutId);
        if (name == null) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (!("layout/" + name + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.pages_fragment) {
            return new FragmentPagesBindingImpl(view);
        }
        if (layoutId == R.layout.dining_fragment) {
            return new DiningFragmentBindingImpl(view);
        }
        if (layoutId == R.layout.documents_fragment) {
            return new DocumentsFragmentBindingImpl(view);
        }
        if (layoutId == R.layout.forms_fragment) {
            return new FormsFragmentBindingImpl(view);
        }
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
        if (layoutId == R.layout.forms_fragment) {
            return "forms_fragment";
        }
        return layoutId == R.layout.dining_fragment ? "dining_fragment" : null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/pages_fragment_0".equals(tag)) {
            return R.layout.pages_fragment;
        }
        if ("layout/dining_fragment_0".equals(tag)) {
            return R.layout.dining_fragment;
        }
        if ("layout/documents_fragment_0".equals(tag)) {
            return R.layout.documents_fragment;
        }
        if ("layout/forms_fragment_0".equals(tag)) {
            return R.layout.forms_fragment;
        }
        return "layout/notifications_fragment_0".equals(tag) ? R.layout.notifications_fragment : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
