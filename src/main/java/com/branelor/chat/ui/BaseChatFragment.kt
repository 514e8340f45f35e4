package com.branelor.chat.ui

import androidx.databinding.ViewDataBinding
import app.common.base.NavigationViewModel
import com.branelor.core_ui.BaseFragmentVM

/**
 * Base of the chat screens that give their view model as [viewModel] (and their layout as
 * [getLayoutId]); it is the view model whose navigation events [BaseFragmentVM] follows.
 */
abstract class BaseChatFragment<LayoutBinding : ViewDataBinding> : BaseFragmentVM<LayoutBinding>() {

    abstract val viewModel: NavigationViewModel

    override fun getBaseViewModel(): NavigationViewModel = viewModel
}
