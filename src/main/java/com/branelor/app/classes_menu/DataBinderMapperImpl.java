/*
 * Resolves views inflated from four of this module's layouts into their generated binding classes
 * for Android data binding. A static table gives each layout resource id a local index from 1 to
 * 4. b turns that index plus the view's tag into a binding, and getLayoutId maps a tag string back
 * to a layout id through LayoutIds.ids. collectDependencies lists the mappers of other modules,
 * whose layouts are resolved as well.
 */
package com.branelor.app.classes_menu;

import util.MathUtil;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ModuleDataBinderMapper;
import androidx.databinding.ViewDataBinding;

import classes.LayoutIds;

import app.databinding.AvatarBindingImpl;
import app.databinding.ClassesBindingImpl;
import app.databinding.ListBindingImpl;
import app.databinding.TitleBindingImpl;

import com.branelor.arviola.R;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends ModuleDataBinderMapper {
    /**
     * SparseIntArray.get returns 0 for a missing key, and 0 is never stored, so 0 means the layout
     * is not one of this module's.
     */
    public static final SparseIntArray layoutIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray(4);
        layoutIds = sparseIntArray;
        sparseIntArray.put(R.layout.bottom_sheet_select_class, 1);
        sparseIntArray.put(R.layout.bottom_sheet_select_ward, 2);
        sparseIntArray.put(R.layout.item_class, 3);
        sparseIntArray.put(R.layout.item_ward, 4);
    }

    @Override
    public final List collectDependencies() {
        // Four mappers go in: the binding library's base adapters mapper and those of three other
        // modules.
        ArrayList result = new ArrayList(5);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.branelor.core_ui.DataBinderMapperImpl());
        result.add(new app.settings.ui.SettingsDataBinderMapperImpl());
        result.add(new databinding.RoomsDataBinderMapper());
        return result;
    }

    @Override
    public final ViewDataBinding b(View view, int layoutId) {
        // Example: R.layout.item_ward gives 4. The tag "layout/item_ward_0" then yields an
        // AvatarBindingImpl, while any other non-null tag throws IllegalArgumentException quoting
        // it.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag != null) {
                if (localizedLayoutId == 1) {
                    if ("layout/bottom_sheet_select_class_0".equals(tag)) {
                        return new ClassesBindingImpl(view);
                    }
                    throw new IllegalArgumentException(MathUtil.format("The tag for bottom_sheet_select_class is invalid. Received: ", tag));
                }
                if (localizedLayoutId == 2) {
                    if ("layout/bottom_sheet_select_ward_0".equals(tag)) {
                        return new ListBindingImpl(view);
                    }
                    throw new IllegalArgumentException(MathUtil.format("The tag for bottom_sheet_select_ward is invalid. Received: ", tag));
                }
                if (localizedLayoutId == 3) {
                    if ("layout/item_class_0".equals(tag)) {
                        return new TitleBindingImpl(view);
                    }
                    throw new IllegalArgumentException(MathUtil.format("The tag for item_class is invalid. Received: ", tag));
                }
                if (localizedLayoutId == 4) {
                    if ("layout/item_ward_0".equals(tag)) {
                        return new AvatarBindingImpl(view);
                    }
                    throw new IllegalArgumentException(MathUtil.format("The tag for item_ward is invalid. Received: ", tag));
                }
            }
            // Reached when the layout is in the table but the view has no tag.
            throw new RuntimeException("view must have a tag");
        }
        // A layout outside the table returns null, telling the caller this mapper does not know
        // it.
        return null;
    }

    @Override
    public final ViewDataBinding c(View[] views, int layoutId) {
        // Only the first view's tag is checked. Apart from that throw, every path returns null,
        // including an empty array.
        if (views.length != 0) {
            int localizedLayoutId = layoutIds.get(layoutId);
            if (localizedLayoutId > 0) {
                if (views[0].getTag() == null) {
                    throw new RuntimeException("view must have a tag");
                }
            }
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // A tag missing from the map comes back as a null Integer and is turned into 0 before
        // unboxing could fail.
        Integer tmpVal = (Integer) LayoutIds.ids.get(tag);
        if (tmpVal == null) {
            return 0;
        }
        return tmpVal;
    }
}
