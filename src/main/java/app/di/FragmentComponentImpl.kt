package app.di

import androidx.fragment.app.Fragment
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

/**
 * One fragment's component (Hilt's FragmentComponent): it injects the fragment and gives Hilt's
 * view-model factory of the fragment the same view models as its activity's component.
 */
class FragmentComponentImpl(
    @JvmField val singletonComponent: DependencyContainer,
    @JvmField val scopeHolder: ScopeHolder,
    @JvmField val activityComponent: ActivityComponentImpl,
    @JvmField val fragment: Fragment,
) : FragmentComponent, jo.a_2,
    DefaultViewModelFactories.FragmentEntryPoint,
    classes.SelectClassBottomSheetInjector,
    classes.SelectWardClassFragmentInjector,
    wardsmenu.SelectWardBottomSheetInjector {

    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        activityComponent.getHiltInternalFactoryFactory()
}
