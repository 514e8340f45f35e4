/*
 * Shows the notifications as a paged list in a recycler view with pull-to-refresh, along with the
 * organization's avatar. The shared base relies on baseViewModel, which here is this fragment's
 * own NotificationsViewModel. Each new paged list that the view model emits is handed to the
 * adapter, and its network state drives the refresh spinner.
 */
package com.branelor.media.notifications.ui

import androidx.fragment.app.viewModels

import app.common.base.NavigationViewModel

import app.notifications.adapter.NotificationsAdapter

import app.notifications.databinding.NotificationsBinding

import app.paging.NetworkState

import com.branelor.arviola.R

import dagger.hilt.android.AndroidEntryPoint

/**
 * The Notification fragment to view list of notifications received
 */
@AndroidEntryPoint
class NotificationsFragment :
    Hilt_NotificationsFragment<NotificationsBinding>() {
    override val baseViewModel: NavigationViewModel
        get() = viewModel

    val viewModel: NotificationsViewModel by viewModels()
    /**
     * Assigned in createAdapter, which has to run before setupRecyclerView reads it, or the
     * lateinit read throws.
     */
    private lateinit var adapter: NotificationsAdapter

    public override fun setupRecyclerView() {
        binding.recyclerView.adapter = adapter
        binding.swipeRefresh.setOnRefreshListener {
            // Invalidates the data source behind the list on screen, and does nothing while no
            // list has arrived yet.
            viewModel.notifications.value?.dataSource?.invalidate()
        }
    }

    override fun observeData() {
        viewModel.notifications.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
        viewModel.organizationAvatar.observe(viewLifecycleOwner) { avatar ->
            binding.notificationsAvatar.setImageUrl(avatar)
        }
        viewModel.networkState.observe(viewLifecycleOwner, this::updateState)
    }

    override fun bindViewModel() {
        binding.apply {
            viewModel = this@NotificationsFragment.viewModel
        }
    }

    override fun createAdapter() {
        adapter = NotificationsAdapter()
    }

    override fun getLayoutId(): Int = R.layout.notifications_fragment

    /** The pull-to-refresh spins while a page of notifications loads. */
    fun updateState(state: NetworkState?) {
        binding.swipeRefresh.isRefreshing = state?.isLoading == true
    }

    companion object {
        const val START_INDEX = 0
    }
}
