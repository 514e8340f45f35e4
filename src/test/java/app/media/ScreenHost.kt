package app.media

import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.branelor.media.notifications.ui.NotificationsFragmentInjector
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Hosts a section screen as the app's activity would: its Hilt base finds a fragment component here,
 * and [show] hands the screen the view model built on the test's repositories.
 */
class ScreenHost : FragmentActivity(), GeneratedComponentManager<Any> {
    private val component = object : FragmentComponent, GeneratedComponent, DefaultViewModelFactories.FragmentEntryPoint, NotificationsFragmentInjector {
        override fun getHiltInternalFactoryFactory() =
            DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(emptyMap(), null)
    }

    override fun generatedComponent(): Any = object : FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {
        override fun fragmentComponentBuilder() = object : FragmentComponentBuilder {
            override fun fragment(fragment: Fragment) = this
            override fun build() = component
        }
    }

    fun <F : Fragment> show(fragment: F, viewModel: ViewModel): F {
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
                @Suppress("UNCHECKED_CAST")
                ViewModelProvider(f, object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>) = viewModel as T
                })[viewModel.javaClass]
            }
        }, false)
        supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }
}

/** The application under the hosted screens, answering Hilt's one application-wide question (keep the context fix). */
class ScreenHostApp : Application(), GeneratedComponentManager<Any> {
    override fun generatedComponent(): Any = object : FragmentGetContextFix.FragmentGetContextFixEntryPoint, GeneratedComponent {
        override fun getDisableFragmentGetContextFix() = emptySet<Boolean>()
    }
}
