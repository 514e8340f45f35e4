/*
 * Shows a dining menu screen: the layout is bound to DiningViewModel, and its paged list of dining
 * days is pushed into a SchoolsMenuAdapter attached to the meals list. The adapter is created in
 * initAdapter and used by observeViewModel and setUpViews, so initAdapter has to run before either
 * of them.
 */
package com.branelor.media.dining.ui

import androidx.fragment.app.viewModels
import app.common.base.NavigationViewModel
import com.branelor.arviola.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.DiningFragmentBinding
import menu.SchoolsMenuAdapter

@AndroidEntryPoint
class DiningFragment : Hilt_DiningFragment<DiningFragmentBinding>() {

    private val viewModel: DiningViewModel by viewModels()

    /**
     * Being lateinit, reading this before initAdapter assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var diningAdapter: SchoolsMenuAdapter

    /**
     * Gives the base class this same view model instance.
     */
    override val baseViewModel: NavigationViewModel get() = viewModel
    override fun getLayoutId() = R.layout.dining_fragment

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    override fun initAdapter() {
        diningAdapter = SchoolsMenuAdapter(viewModel)
    }

    override fun observeViewModel() {
        viewModel.organizationImage.observe(viewLifecycleOwner) {
        }
        viewModel.pagedList.observe(viewLifecycleOwner) {
            diningAdapter.submitList(it)
        }
        viewModel.refreshState.observe(viewLifecycleOwner) {
        }
        viewModel.selection.observe(viewLifecycleOwner) {
        }
        viewModel.dataState.observe(viewLifecycleOwner) {
        }
    }
    override fun setUpViews() {

        binding.mealsOfTheDayList.adapter = diningAdapter

        binding.searchInput.setOnMenuItemClickListener {
            true
        }

        binding.actionButton.setOnClickListener {
        }

    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
