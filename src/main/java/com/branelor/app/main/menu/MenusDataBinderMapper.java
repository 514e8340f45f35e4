package com.branelor.app.main.menu;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.arviola.R;

import databinding.SchoolsMenuBindingImpl;

/** Maps the menus' data-binding layouts to their binding classes. */
public class MenusDataBinderMapper extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId != R.layout.schools_menu_fragment) {
            return null;
        }
        if (!"layout/schools_menu_fragment_0".equals(view.getTag())) {
            throw new IllegalArgumentException("The tag for schools_menu_fragment is invalid. Received: " + view.getTag());
        }
        return new SchoolsMenuBindingImpl(view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return "layout/schools_menu_fragment_0".equals(tag) ? R.layout.schools_menu_fragment : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
