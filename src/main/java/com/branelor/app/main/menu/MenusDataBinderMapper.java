/*
 * Turns a layout id into the binding class for one of the menu layouts, and a root view's tag back
 * into its layout id. Four layouts are known: any other id binds to null, and any other tag maps
 * to 0. Only the schools menu fragment has its root tag checked before it is bound.
 */
package com.branelor.app.main.menu;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.arviola.R;

import databinding.SchoolsMenuBindingImpl;

/** Maps the menus' data-binding layouts (schools menu and its subscribe dialog, sections menu) to their binding classes. */
public class MenusDataBinderMapper extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.sections_menu_fragment) {
            return new databinding.SectionsMenuFragmentBinding(view);
        }
        if (layoutId == R.layout.schools_menu_subscribe || layoutId == R.layout.schools_menu_subscribe_item) {
            // The subscribe dialog and its rows.
            if (layoutId == R.layout.schools_menu_subscribe) {
                return new databinding.QuestionViewHolder(view);
            }
            return new app.ui.binding2.SchoolItemBinding2(view);
        }
        if (layoutId != R.layout.schools_menu_fragment) {
            return null;
        }
        // The root view of the schools menu fragment must carry the matching tag; a missing or
        // different tag throws instead of binding the wrong view.
        if (!"layout/schools_menu_fragment_0".equals(view.getTag())) {
            throw new IllegalArgumentException("The tag for schools_menu_fragment is invalid. Received: " + view.getTag());
        }
        return new SchoolsMenuBindingImpl(view);
    }

    /**
     * Layouts with several root views are not mapped here, so this returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/sections_menu_fragment_0".equals(tag)) {
            return R.layout.sections_menu_fragment;
        }
        if ("layout/schools_menu_subscribe_0".equals(tag)) {
            return R.layout.schools_menu_subscribe;
        }
        if ("layout/schools_menu_subscribe_item_0".equals(tag)) {
            return R.layout.schools_menu_subscribe_item;
        }
        // An unknown or null tag gives 0, which is not a layout id.
        return "layout/schools_menu_fragment_0".equals(tag) ? R.layout.schools_menu_fragment : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // No binding-variable names are mapped here, so every id gives null.
        return null;
    }
}
