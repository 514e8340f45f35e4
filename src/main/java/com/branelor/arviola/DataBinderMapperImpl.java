package com.branelor.arviola;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ui.binding.TermsOfUseBindingImpl;

import databinding.ActivityMainBindingImpl;

/**
 * Maps the app module's data-binding layouts to their binding classes (the main shell, sign-in, the terms of use), and lists
 * the mappers of the other modules. Any other layout id yields null, so those mappers handle it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray layoutIds;
    public static final HashMap<String, Integer> tagLayoutIds;

    static {
        layoutIds = new SparseIntArray(3);
        layoutIds.put(R.layout.main_activity, 1);
        layoutIds.put(R.layout.terms_of_use_fragment, 2);
        layoutIds.put(R.layout.login_fragment, 3);
        tagLayoutIds = new HashMap<>(3);
        tagLayoutIds.put("layout/main_activity_0", R.layout.main_activity);
        tagLayoutIds.put("layout/terms_of_use_fragment_0", R.layout.terms_of_use_fragment);
        tagLayoutIds.put("layout/login_fragment_0", R.layout.login_fragment);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new databinding.RoomsDataBinderMapper());
        result.add(new com.branelor.media.DataBinderMapperImpl());
        result.add(new com.branelor.app.filters.DataBinderMapperImpl());
        result.add(new com.branelor.app.main.menu.MenusDataBinderMapper());
        result.add(new app.chat.databinding.ChatDataBinderMapper());
        result.add(new app.forms.databinding.FormsDataBinderMapper());
        result.add(new com.branelor.app.classes_menu.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            if (localizedLayoutId == 1) {
                if ("layout/main_activity_0".equals(tag)) {
                    return new ActivityMainBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
            }
            if (localizedLayoutId == 2) {
                if ("layout/terms_of_use_fragment_0".equals(tag)) {
                    return new TermsOfUseBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for terms_of_use_fragment is invalid. Received: " + tag);
            }
            if (localizedLayoutId == 3) {
                if ("layout/login_fragment_0".equals(tag)) {
                    return new app.ui.binding.LoginFragmentBinding(view);
                }
                throw new IllegalArgumentException("The tag for login_fragment is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views.length != 0 && layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer id = tagLayoutIds.get(tag);
        return id == null ? 0 : id;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
