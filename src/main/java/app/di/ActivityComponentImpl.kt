package app.di

import android.app.Activity
import androidx.fragment.app.Fragment
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.android.internal.managers.FragmentComponentManager

/**
 * One activity's component (Hilt's ActivityComponent): it injects the activity, builds a
 * [FragmentComponentImpl] for each of its fragments, and hands Hilt's view-model factory the view
 * models that [ViewModelComponentImpl] builds, so that a screen's `by viewModels()` reaches them.
 */
class ActivityComponentImpl(
    @JvmField val singletonComponent: DependencyContainer,
    @JvmField val scopeHolder: ScopeHolder,
    @JvmField val activity: Activity,
) : ActivityComponent, jo.a_2,
    DefaultViewModelFactories.ActivityEntryPoint,
    HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    com.branelor.app.main.activity.MainActivityInjector {

    override fun injectMainActivity(activity: com.branelor.app.main.activity.MainActivity) {
        activity.badgesNotifier = singletonComponent.flagManagerProvider.get()
        activity.eventTracker = tracking.EventTracker()
    }

    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), getViewModelComponentBuilder())

    /** The classes of the view models this app builds (Hilt's factory hands the others to the default one). */
    override fun getViewModelKeys(): Map<Class<*>, Boolean> = ViewModelComponentImpl.VIEW_MODEL_KEYS.mapValues { true }

    override fun getViewModelComponentBuilder(): ViewModelComponentBuilder = scopeHolder.viewModelComponentBuilder()

    override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
        private var fragment: Fragment? = null

        override fun fragment(fragment: Fragment): FragmentComponentBuilder {
            this.fragment = fragment
            return this
        }

        override fun build() = FragmentComponentImpl(singletonComponent, scopeHolder, this@ActivityComponentImpl, checkNotNull(fragment))
    }
}
