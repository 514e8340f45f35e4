/*
 * Shows the student's activity log in a list. Setup starts the view model's load on the view
 * model's own scope with the IO dispatcher, so closing this view does not cancel the load. While
 * the view is started, it copies each state's activityLog into the adapter.
 */
package com.branelor.pbis.behavior

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.branelor.arviola.R
import databinding.FragmentBehaviorActivityLogBinding
import app.common.base.NavigationViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.ActivityLogAdapter

class BehaviorActivityLogFragment : Hilt_BehaviorActivityLogFragment<FragmentBehaviorActivityLogBinding>() {

    private val viewModel: BehaviorViewModel by viewModels(ownerProducer = { requireParentFragment() })
    lateinit var adapter: ActivityLogAdapter

    override fun provideViewModel(): NavigationViewModel = viewModel

    override fun getLayoutId(): Int = R.layout.behavior_activity_log_fragment

    override fun setupViews() {
        // This lateinit field is assigned first because the collector and the recycler both read
        // it, and reading it before assignment throws.
        adapter = ActivityLogAdapter()
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.fetchStudentOverviewUseCase()
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.state.collect { adapter.submitList(it.activityLog) }
        }
        // The screens' collector shows the loading and empty states and the tab's other views.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { viewModel.state.collect(androidx.databinding.t_2(13, this@BehaviorActivityLogFragment)) }
        binding.activityLogRecycler.adapter = adapter
    }
}
