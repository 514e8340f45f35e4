/*
 * Connects StaffViewModel to the screen: taps in the list become a StaffDetailAction,
 * pull-to-refresh and the search box call into the view model, and its LiveData feed the list and
 * spinner. adapter is lateinit, so createAdapter must run before setupViews or observeViewModel
 * use it.
 */
package com.branelor.media.staff.ui

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.common.base.NavigationViewModel
import app.navigation.StaffDetailAction
import base.DebouncingQueryTextListener
import com.branelor.arviola.R
import com.branelor.media.events.ui.offerRetry
import dagger.hilt.android.AndroidEntryPoint
import databinding.StaffFragmentBinding
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

/**
 * The staff directory: the school's staff a page at a time, narrowed by a search of their names;
 * a tap opens the member's own screen.
 */
@AndroidEntryPoint
class StaffFragment : Hilt_StaffFragment<StaffFragmentBinding>() {

    /**
     * Created lazily through getDefaultViewModelProviderFactory, which the Hilt base class wraps.
     */
    val viewModel: StaffViewModel by viewModels()

    private lateinit var adapter: StaffAdapter

    override val baseViewModel: NavigationViewModel get() = viewModel
    override fun getLayoutId() = R.layout.staff_fragment

    override fun createAdapter() {
        adapter = StaffAdapter { member, position -> viewModel.navigate(StaffDetailAction(member, position)) }
    }

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    override fun setupViews() {
        binding.recyclerView.adapter = adapter
        binding.swipeRefresh.setOnRefreshListener { viewModel.refresh(null) }
        // A null query becomes an empty string, which search treats as showing everyone; the
        // listener works in the view lifecycle's scope.
        binding.searchView.setOnQueryTextListener(
            DebouncingQueryTextListener(Ref.ObjectRef<Job?>(), viewLifecycleOwner.lifecycleScope) { viewModel.search(it.orEmpty()) })
    }

    override fun observeViewModel() {
        // Observers are tied to viewLifecycleOwner, so they stop with the view and are not added
        // twice when the view is recreated.
        viewModel.pagedList.observe(viewLifecycleOwner) { adapter.submitList(it) }
        viewModel.refreshState.observe(viewLifecycleOwner) { binding.swipeRefresh.isRefreshing = it.isLoading }
        viewModel.networkState.observe(viewLifecycleOwner) { offerRetry(it, viewModel::retry) }
    }
}
