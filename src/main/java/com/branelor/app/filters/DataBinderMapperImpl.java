/*
 * Maps views inflated from three of this module's layouts to their generated binding classes for
 * Android data binding. Each layout resource id gets a local index from 1 to 3 in a static table.
 * b checks the view's tag against the layout's single accepted tag before building a binding, and
 * getLayoutId goes from a tag back to a layout id through LayoutIds.ids.
 */
package com.branelor.app.filters;

import util.MathUtil;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ModuleDataBinderMapper;
import androidx.databinding.ViewDataBinding;

import com.branelor.arviola.R;

import java.util.ArrayList;
import java.util.List;

import filters.LayoutIds;

import filterbindings.FiltersDialogBindingImpl;
import filterbindings.FiltersDialogDoneButtonBindingImpl;
import filterbindings.FiltersDialogItemBindingImpl;

public class DataBinderMapperImpl extends ModuleDataBinderMapper {
    /**
     * Missing keys read as 0, which is never stored, so index 0 means the layout belongs
     * elsewhere.
     */
    public static final SparseIntArray layoutIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray(3);
        layoutIds = sparseIntArray;
        sparseIntArray.put(R.layout.filters_dialog, 1);
        sparseIntArray.put(R.layout.filters_dialog_done_button, 2);
        sparseIntArray.put(R.layout.filters_dialog_item, 3);
    }

    @Override
    public final List collectDependencies() {
        // Two mappers are returned: the binding library's base adapters mapper and the core_ui
        // module's.
        ArrayList result = new ArrayList(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.branelor.core_ui.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding b(View view, int layoutId) {
        // Example: R.layout.filters_dialog_item gives 3. The tag "layout/filters_dialog_item_0"
        // then yields a FiltersDialogItemBindingImpl, and any other non-null tag throws
        // IllegalArgumentException quoting it.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag != null) {
                if (localizedLayoutId == 1) {
                    if ("layout/filters_dialog_0".equals(tag)) {
                        return new FiltersDialogBindingImpl(view);
                    }
                    throw new IllegalArgumentException(MathUtil.format("The tag for filters_dialog is invalid. Received: ", tag));
                }
                if (localizedLayoutId == 2) {
                    if ("layout/filters_dialog_done_button_0".equals(tag)) {
                        return new FiltersDialogDoneButtonBindingImpl(view);
                    }
                    throw new IllegalArgumentException(MathUtil.format("The tag for filters_dialog_done_button is invalid. Received: ", tag));
                }
                if (localizedLayoutId == 3) {
                    if ("layout/filters_dialog_item_0".equals(tag)) {
                        return new FiltersDialogItemBindingImpl(view);
                    }
                    throw new IllegalArgumentException(MathUtil.format("The tag for filters_dialog_item is invalid. Received: ", tag));
                }
            }
            // A layout in the table whose view carries no tag ends here.
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public final ViewDataBinding c(View[] views, int layoutId) {
        if (views.length != 0) {
            int localizedLayoutId = layoutIds.get(layoutId);
            if (localizedLayoutId > 0) {
                // Layouts in the table need a tag on the first view. Beyond that check, this
                // method always returns null.
                if (views[0].getTag() == null) {
                    throw new RuntimeException("view must have a tag");
                }
            }
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        // Null tags and tags absent from LayoutIds.ids both give 0.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = (Integer) LayoutIds.ids.get(tag);
        if (tmpVal == null) {
            return 0;
        }
        return tmpVal;
    }
}
