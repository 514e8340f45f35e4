package com.branelor.media.settings.ui

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.common.base.NavigationViewModel
import app.settings.ui.TimezoneAdapter
import app.settings.ui.TimezoneListFragmentArgs
import app.settings.ui.TimezoneListObserver
import base.BaseFragment
import com.branelor.arviola.R
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.launch
import settingsbinding.TimezoneListFragmentBinding

/**
 * The time zone list, opened from the notification settings with the user's zone in
 * [args]: shows the zones the server offers, marks the user's, and a tapped zone becomes the user's.
 */
class TimezoneListFragment : BaseFragment<TimezoneListFragmentBinding>() {
    override val layoutId = R.layout.timezone_list_fragment
    val viewModel: TimezoneListViewModel by viewModels()
    override val baseViewModel: NavigationViewModel get() = viewModel
    val args: TimezoneListFragmentArgs by navArgs()
    val adapter by lazy { TimezoneAdapter(viewModel) }

    override fun setUpViews() {
        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        binding.timezoneList.adapter = adapter
        // TimezoneListObserver fills the list with each emission until the view goes.
        viewLifecycleOwner.lifecycleScope.launch {
            suspendCoroutineUninterceptedOrReturn<Any?> { TimezoneListObserver(this@TimezoneListFragment, null).invoke(this, it) }
        }
    }
}
