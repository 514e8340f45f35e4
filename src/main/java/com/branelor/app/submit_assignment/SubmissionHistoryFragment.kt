/*
 * Lists the history of one submission. bindContent hands the submission id and the due date from
 * the navigation arguments to the view model. It then loads the history from the repository on the
 * IO dispatcher and posts the mapped rows, which an observer feeds to the list adapter.
 */
package com.branelor.app.submit_assignment

import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs

import app.common.base.NavigationViewModel

import com.branelor.arviola.R

import databinding.SubmissionHistoryFragmentBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import submission.SubmissionHistoryAdapter
import submission.SubmissionHistoryFragmentArgs

class SubmissionHistoryFragment :
    Hilt_SubmissionHistoryFragment<SubmissionHistoryFragmentBinding>() {
    private lateinit var adapter: SubmissionHistoryAdapter
    private val viewModel: SubmissionHistoryViewModel by viewModels()

    private val navArgs: SubmissionHistoryFragmentArgs by navArgs()

    override fun getLayoutId(): Int {
        return R.layout.submission_history_fragment
    }

    override fun getViewModel(): NavigationViewModel {
        return requireViewModel()
    }

    fun requireViewModel() = viewModel

    override fun bindViewModel() {
        binding.viewModel = requireViewModel()
    }

    override fun bindContent() {
        binding.root.announceForAccessibility(
            getString(R.string.title_submission_history_screen)
        )
        with(requireViewModel()) {
            // This must be set before the launch, since the coroutine reads submissionId.
            submissionId = navArgs.submission.id
            // This runs in viewModelScope, so the load is cancelled when the view model is
            // cleared, not when the view goes away.
            viewModelScope.launch(Dispatchers.IO) {
                val history = submitAssignmentRepository.getSubmissionHistory(submissionId)
                // The rows' "<date> at <time>" first (submissionHistory), then the rows themselves.
                androidx.databinding.t_2(5, this@with).b(history)
                submissionResult.postValue(assignmentSubmissionMapper.map(history))
            }
            dueDate.k(
                navArgs.dueDate
            )
        }
        adapter = SubmissionHistoryAdapter(
            requireViewModel()
        )
        binding.rvSubmissionHistory.adapter = adapter
        // The adapter is assigned before this, and observing with viewLifecycleOwner stops updates
        // once the view is destroyed.
        requireViewModel().submissionResult.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
    }

}
