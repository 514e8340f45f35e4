/*
 * Shows the student's overview in a list. Setup starts the view model's load on the view model's
 * scope with the IO dispatcher, then copies each state's overview into the adapter while the view
 * is started. The view model comes from the parent fragment, so tabs under one parent share its
 * state.
 */
package com.branelor.pbis.behavior

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.branelor.arviola.R
import databinding.StudentOverviewFragmentBinding
import app.common.base.NavigationViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.StudentOverviewAdapter

class StudentOverviewFragment : Hilt_StudentOverviewFragment<StudentOverviewFragmentBinding>() {

    private val viewModel: BehaviorViewModel by viewModels(ownerProducer = { requireParentFragment() })
    lateinit var adapter: StudentOverviewAdapter

    override fun provideViewModel(): NavigationViewModel = viewModel

    override fun getLayoutId(): Int = R.layout.student_overview_fragment

    override fun setupViews() {
        // This lateinit field is assigned before anything reads it, because the collector and the
        // list both use it.
        adapter = StudentOverviewAdapter()
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.fetchStudentOverviewUseCase()
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.state.collect { adapter.submitList(it.overview) }
        }
        // The screens' collector shows the loading and empty states and the tab's other views.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { viewModel.state.collect(androidx.databinding.t_2(15, this@StudentOverviewFragment)) }
        binding.studentOverviewList.adapter = adapter
    }
}
