package viewmodel

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

/**
 * The view-model factories of the app's screens: Hilt's factory, which builds the app's view models
 * through their screen's component and leaves any other to [delegate].
 */
object CoroutineBuilders {
    @JvmStatic
    fun wrapFactory(fragment: Fragment, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
        DefaultViewModelFactories.getFragmentFactory(fragment, delegate)

    @JvmStatic
    fun wrapFactory(activity: ComponentActivity, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
        DefaultViewModelFactories.getActivityFactory(activity, delegate)
}
