package base

import android.widget.Toast
import androidx.databinding.ViewDataBinding
import androidx.navigation.NavDirections
import app.common.base.NavigationViewModel
import coreui.navController

/**
 * Base of the screens that give their layout as [layoutId] (or [getLayoutRes]) and their view
 * model as [baseViewModel] (or [baseViewModel()][baseViewModel]). That view model's navigation
 * events drive the screen's NavController.
 */
abstract class BaseFragment<LayoutBinding : ViewDataBinding> :
    com.branelor.core_ui.BaseFragment<LayoutBinding>() {

    open fun getLayoutRes(): Int = 0

    /**
     * A screen marked as a Hilt entry point that extends this base directly (the sign-in screens) gets
     * its view models from the app's container, through the activity's Hilt component.
     */
    override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory
        get() = if ((activity as? dagger.hilt.internal.GeneratedComponentManager<*>)?.generatedComponent()
                is dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint)
            dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
                requireActivity(), super.defaultViewModelProviderFactory)
        else super.defaultViewModelProviderFactory

    /** The screen's binding, under the name the login's callbacks read it by. */
    val binder: LayoutBinding get() = binding

    open val layoutId: Int get() = getLayoutRes()

    open fun baseViewModel(): NavigationViewModel? = null

    open val baseViewModel: NavigationViewModel? get() = baseViewModel()

    override val layoutResId: Int get() = layoutId

    override val navigationViewModel: NavigationViewModel? get() = baseViewModel

    /** Follows [directions] from this screen. */
    fun navByDirections(directions: NavDirections) = navController().navigationDirections(directions).commit()

    /** Tells the user that the page could not be loaded. */
    fun showPageError(message: String) = Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
}
