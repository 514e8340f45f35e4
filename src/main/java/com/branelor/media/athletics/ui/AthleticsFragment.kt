/*
 * Shows the athletics list as a paged RecyclerView and wires it to AthleticsViewModel. initAdapter
 * builds the adapter, setupViews attaches it along with the toolbar, button, app bar and
 * filter-sheet listeners, and observeViewModel routes each LiveData into the adapter or the
 * binding. Because adapter is lateinit, initAdapter must run before the other two. Date changes
 * and filter-sheet results both end in viewModel.applyFilters, which reloads the paged list that
 * the first observer submits.
 */
package com.branelor.media.athletics.ui

import android.view.View
import androidx.fragment.app.viewModels
import athletics.AthleticsAdapter
import com.branelor.arviola.R
import com.google.android.material.appbar.AppBarLayout
import app.athletics.binding.AthleticsFragmentBinding
import decoration.SpacingItemDecoration
import app.common.base.NavigationViewModel
import com.branelor.app.filters.FiltersBottomSheetDialog
import filters.FilterItem

class AthleticsFragment : Hilt_AthleticsFragment<AthleticsFragmentBinding>() {

    private lateinit var adapter: AthleticsAdapter
    private val viewModel: AthleticsViewModel by viewModels()

    override fun getBaseViewModel(): NavigationViewModel = viewModel

    override fun initAdapter() {
        adapter = AthleticsAdapter(viewModel)
    }

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    override fun getLayoutId(): Int = R.layout.athletics_fragment

    override fun observeViewModel() {
        viewModel.pagedList.observe(viewLifecycleOwner) {
            adapter.submitList(it)
            // A list without games (a day or category that has none) says so.
            binding.emptyText.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
        }
        viewModel.organizationName.observe(viewLifecycleOwner) { binding.organizationName = it }
        // Only the second flag is read. refresh() sets it to true, so a tap on the add button
        // scrolls the list back to its first row.
        viewModel.refreshState.observe(viewLifecycleOwner) { (_, isRefreshing) ->
            if (isRefreshing) binding.recyclerView.scrollToPosition(0)
        }
        // A filter change rebinds every row, since the adapter gets no finer change notice.
        viewModel.filters.observe(viewLifecycleOwner) { adapter.notifyDataSetChanged() }
        // Each new date goes straight back to the view model, so picking a day reloads the list
        // for that day.
        viewModel.selectedDate.observe(viewLifecycleOwner) { viewModel.applyFilters(it) }
        viewModel.loading.observe(viewLifecycleOwner) { binding.isLoading = it }
        viewModel.networkState.observe(viewLifecycleOwner) { adapter.setNetworkState(it) }
        viewModel.events.observe(viewLifecycleOwner) { binding.recyclerView.smoothScrollToPosition(0) }
    }

    override fun setupViews() {
        adapter.recyclerView = binding.recyclerView
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(24, 0))

        with(binding.recyclerView) {
            // Inside with, a bare adapter means RecyclerView.adapter, so the qualified name is
            // needed to assign the fragment's field.
            adapter = this@AthleticsFragment.adapter
        }
        binding.toolbar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.menu_filter -> {
                    // The current filters go to the filter screen as an array argument. Returning
                    // true marks the click handled, and other items fall through with false.
                    val action = AthleticsFragmentDirections
                        .actionAthleticsFragmentToFilterFragment(
                            viewModel.selectedFilterIds.toTypedArray()
                        )
                    viewModel
                        .navigate(action)
                    true
                }

                else -> false
            }
        }
        binding.addButton.setOnClickListener {
            viewModel.refresh()
        }
        binding.appBarLayout.addOnOffsetChangedListener(onOffsetChanged())
        // The filter sheet's pick (-1: none) narrows the list to that category.
        parentFragmentManager.setFragmentResultListener(FiltersBottomSheetDialog.RESULT, viewLifecycleOwner) { _, result ->
            val picked = result.getLong("selected_filter_id")
            // Bundle.getLong gives 0 when the key is missing. Each item ends up selected only if
            // its id matches, so an id that no item has clears every selection.
            viewModel.selectedFilterIds.forEach { (it as FilterItem).selected = it.id == picked }
            // A date that was never set is passed as an empty string.
            viewModel.applyFilters(viewModel.selectedDate.value.orEmpty())
        }
    }

    private fun onOffsetChanged() =
        AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            if (verticalOffset == 0) {
                binding.toolbarLayoutTitle.text = getString(R.string.athletics)
                binding.toolbarLayoutSubtitle.visibility = View.GONE
            } else {
                binding.toolbarLayoutTitle.text = getString(R.string.athletics)
                binding.toolbarLayoutSubtitle.visibility = View.GONE
            }
        }
}
