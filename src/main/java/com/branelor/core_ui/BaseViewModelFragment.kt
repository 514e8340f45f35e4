package com.branelor.core_ui

import androidx.databinding.ViewDataBinding
import app.common.base.NavigationViewModel

/**
 * Base of the screens that give their layout as [getLayoutId] (or [layoutRes]) and their view
 * model as [baseViewModel] (or [provideViewModel]). That view model's navigation events drive the
 * screen's NavController.
 */
abstract class BaseViewModelFragment<LayoutBinding : ViewDataBinding> : BaseFragment<LayoutBinding>() {

    open val layoutRes: Int get() = 0

    open fun getLayoutId(): Int = layoutRes

    /** The screen's view model under the name some screens give it. */
    open fun getViewModel(): NavigationViewModel? = null

    open fun provideViewModel(): NavigationViewModel? = getViewModel()

    open val baseViewModel: NavigationViewModel? get() = provideViewModel()

    override val layoutResId: Int get() = getLayoutId()

    override val navigationViewModel: NavigationViewModel? get() = baseViewModel
}
