/*
 * Gives the attachments sheet a context wrapper tied to this fragment and a component manager,
 * each made on first need and then reused. Both onAttach overloads set up the wrapper before
 * calling inject, whose body runs once per instance. The layout inflater is cloned onto a wrapper
 * that carries this fragment. View models come from the factory that CoroutineBuilders.wrapFactory
 * builds around the default one.
 */
package com.branelor.attachments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import component.ComponentProvider;

import kotlinx.coroutines.flow.n_2;

import flows.FlowHelper;

import viewmodel.CoroutineBuilders;

/**
 * Base class for AttachmentsBottomSheetDialog. It builds a context wrapper tied to this fragment, injects at most once per
 * instance, and hands its view models to the app's factory.
 */
public abstract class Hilt_AttachmentsBottomSheetDialog extends BottomSheetDialogFragment implements ComponentProvider {
    public ViewComponentManager.FragmentContextWrapper componentManager;
    public boolean hasParentContext;
    /**
     * Volatile so that a thread reading it outside componentLock sees a fully built manager.
     */
    public volatile FragmentComponentManager generatedComponent;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = componentManager;
        // The check fails when a wrapper already exists for a different activity, which is the
        // case when a retained fragment is attached to a new host.
        FlowHelper.checkState(
                        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    public final void inject() {
        // However many times either onAttach runs, the flag limits the body to the first call.
        if (!injected) {
            injected = true;
            // The cast throws if the component does not implement
            // AttachmentsBottomSheetDialogInjector, and nothing is set on the fragment.
            AttachmentsBottomSheetDialogInjector injector = (AttachmentsBottomSheetDialogInjector) generatedComponent();
            AttachmentsBottomSheetDialog fragment = (AttachmentsBottomSheetDialog) this;
            injector.getClass();
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (generatedComponent == null) {
            synchronized (componentLock) {
                // The check is repeated under the lock so that two threads that both saw null
                // build only one manager.
                if (generatedComponent == null) {
                    generatedComponent = new FragmentComponentManager(this);
                }
            }
        }
        return generatedComponent.generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null only when there is no host context and none was recorded at setup;
        // otherwise every call returns the same wrapper.
        if (super.getContext() == null && !hasParentContext) {
            return null;
        }
        initializeComponentContext();
        return componentManager;
    }

    public final void initializeComponentContext() {
        if (componentManager == null) {
            componentManager = (ViewComponentManager.FragmentContextWrapper)
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasParentContext = n_2.c0(super.getContext());
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return CoroutineBuilders.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
