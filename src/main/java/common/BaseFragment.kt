package common

import androidx.databinding.ViewDataBinding
import app.common.base.NavigationViewModel
import com.branelor.core_ui.BaseFragmentVM

/**
 * Base of the screens that give their view model as [getViewModel] (and their layout as
 * [getLayoutId]); it is the view model whose navigation events [BaseFragmentVM] follows.
 */
abstract class BaseFragment<LayoutBinding : ViewDataBinding> : BaseFragmentVM<LayoutBinding>() {

    abstract fun getViewModel(): NavigationViewModel

    override fun getBaseViewModel(): NavigationViewModel = getViewModel()
}
