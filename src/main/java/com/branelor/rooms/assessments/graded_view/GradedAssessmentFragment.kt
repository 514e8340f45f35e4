/*
 * Loads one assessment's grades by the assignment id in the navigation arguments and fills a list,
 * the toolbar title and the subtitle. setupViews binds the view model and the adapter, then starts
 * the load. setupObservers routes the rows to the adapter and the total to the subtitle. It routes
 * the load state to the title, an error text or navigation.
 */
package com.branelor.rooms.assessments.graded_view

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.common.base.NavigationViewModel
import app.result.ChatResultState
import assessmentitems.GradedAssessmentAdapter
import assessments.GradedAssessmentBinding
import com.branelor.arviola.R
import extensions.collectWithLifecycle
import viewassignment.ViewAssignmentFragmentArgs

/**
 * The graded-assessment screen, opened from an assessment's row in the classwork list: each answer
 * with the points and comment the teacher gave, and the total. An assessment the server has not
 * graded yet (409) opens its questions in this screen's place.
 */
class GradedAssessmentFragment : Hilt_GradedAssessmentFragment<GradedAssessmentBinding>() {

    private val viewModel: GradedAssessmentViewModel by viewModels()
    private val navArgs: ViewAssignmentFragmentArgs by navArgs()

    override fun getLayoutId(): Int = R.layout.graded_assessment_fragment

    override fun getBaseViewModel(): NavigationViewModel = viewModel

    override fun setupViews() {
        binding.viewModel = viewModel
        // The adapter is kept on the binding so the grades observer reaches the same instance the
        // list shows.
        binding.adapter = GradedAssessmentAdapter()
        binding.recyclerView.adapter = binding.adapter
        binding.toolbar.title = navArgs.title
        viewModel.load(navArgs.assignmentId)
    }

    override fun setupObservers() {
        viewModel.grades.collectWithLifecycle(viewLifecycleOwner) { binding.adapter.submitList(it) }
        viewModel.total.collectWithLifecycle(viewLifecycleOwner) {
            // The total starts as an empty string, which is skipped so the subtitle stays unset
            // until a load succeeds.
            if (it.isNotEmpty()) binding.toolbar.subtitle = getString(R.string.assessment_total, it)
        }
        viewModel.state.collectWithLifecycle(viewLifecycleOwner) { state ->
            when {
                state is ChatResultState.ChatLoaded -> binding.toolbar.title = state.data
                // This is checked before the general error branch, which would otherwise take a
                // 409 too.
                state is ChatResultState.ChatError && state.code == 409 ->
                    findNavController().navigate(R.id.toSubmitAssessmentFragment, requireArguments())
                state is ChatResultState.ChatError -> binding.toolbar.subtitle = state.message ?: getString(R.string.assessment_error)
            }
        }
    }
}
