package com.branelor.core_ui

import androidx.databinding.ViewDataBinding

/**
 * Base of the activities that give their layout as [getLayoutId]. After the layout is bound it
 * reads the intent extras, binds the view model, then sets up the observers.
 */
abstract class BaseBindingActivity<LayoutBinding : ViewDataBinding> : BaseActivity<LayoutBinding>() {

    abstract fun getLayoutId(): Int

    override val layoutResId: Int get() = getLayoutId()

    override fun setupViews() {
        readIntentExtras()
        bindViewModel()
        setupObservers()
    }

    open fun readIntentExtras() {}

    open fun bindViewModel() {}

    open fun setupObservers() {}
}
