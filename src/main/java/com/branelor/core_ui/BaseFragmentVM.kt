/*
 * Adds to BaseFragment a handler for the screen view model's navigation events, which sends each
 * event type to the matching NavController call.
 */
package com.branelor.core_ui

import androidx.annotation.CallSuper
import androidx.databinding.ViewDataBinding
import coreui.NavigationEvent
import app.common.base.NavigationViewModel
import extensions.collectWithLifecycle
import coreui.navController

abstract class BaseFragmentVM<LayoutBinding : ViewDataBinding> : BaseFragment<LayoutBinding>() {

    @CallSuper
    override fun onStart() {
        super.onStart()
        // Registered on each start with the view's lifecycle owner, so the view must exist by
        // onStart.
        getBaseViewModel().navEvents.collectWithLifecycle(viewLifecycleOwner) {
            when (it) {
                is NavigationEvent.NavigationDirectionsLive -> navController()
                    .navigationDirections(it.navDirections)
                    .commit()
                is NavigationEvent.UpClickedNavigation -> navController().onClickUpNavigation()
                is NavigationEvent.ToDeepLinkNavigation -> navController()
                    .toDeepLinkNavigation(it.link)
                    .commit()
                is NavigationEvent.NavigateBack -> navController().popBackStack()
                is NavigationEvent.CustomNavigation -> navController().onCustomNavigation(it)
            }
        }
    }

    abstract fun getBaseViewModel(): NavigationViewModel

    /** The screen's layout; [layoutResId] reads it unless the screen sets that itself. */
    open fun getLayoutId(): Int = 0

    /**
     * getLayoutId gives 0 unless overridden, so a subclass overrides one of the two;
     * ClassworkListFragment sets layoutResId directly.
     */
    override val layoutResId: Int
        get() = getLayoutId()
}
