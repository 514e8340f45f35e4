/*
 * Supplies a plain androidx fragment with Hilt's context wrapper and component, running its
 * injection step once on attach. initializeComponentContext wraps the base context the first time
 * it is called and sets hasParentContext. Both onAttach overloads and getContext call it, so
 * getContext returns the wrapper rather than the base context. generatedComponent builds one
 * FragmentComponentManager lazily under componentLock, and injected keeps the step from repeating
 * when attach happens again.
 */
package com.branelor.app.classes_menu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import classes.SelectWardClassFragmentInjector;

import component.ComponentProvider;

import kotlinx.coroutines.flow.n_2;

import flows.FlowHelper;

import viewmodel.CoroutineBuilders;

public abstract class Hilt_SelectWardClassFragment extends Fragment implements ComponentProvider {
    public ViewComponentManager.FragmentContextWrapper componentManager;
    public boolean hasParentContext;
    public volatile FragmentComponentManager generatedComponent;
    /**
     * Guards creation of generatedComponent; because that field is volatile, readers skip this
     * lock once it is set.
     */
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        // The framework's own attach marks the fragment as attached.
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.componentManager;
        // Catches a reattach to a different activity, since the stored wrapper is never rebuilt
        // and still belongs to the first one.
        FlowHelper.checkState(
                        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            // The cast throws ClassCastException unless the component is a
            // SelectWardClassFragmentInjector.
            SelectWardClassFragmentInjector injector = (SelectWardClassFragmentInjector) generatedComponent();
            SelectWardClassFragment fragment = (SelectWardClassFragment) this;
            injector.getClass();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This overload makes no activity check, so the context it receives is not compared with
        // an existing wrapper.
        initializeComponentContext();
        if (!injected) {
            injected = true;
            SelectWardClassFragmentInjector injector = (SelectWardClassFragmentInjector) generatedComponent();
            SelectWardClassFragment fragment = (SelectWardClassFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through the clone get a context wrapper built from this fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (generatedComponent == null) {
            synchronized (componentLock) {
                if (generatedComponent == null) {
                    generatedComponent = new FragmentComponentManager(this);
                }
            }
        }
        return generatedComponent.generatedComponent();
    }

    public final void initializeComponentContext() {
        if (componentManager == null) {
            componentManager =
                    (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasParentContext = n_2.c0(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Null before attach unless hasParentContext was set; otherwise it builds the wrapper if
        // needed and returns it.
        if (super.getContext() == null && !hasParentContext) {
            return null;
        }
        initializeComponentContext();
        return componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return CoroutineBuilders.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
