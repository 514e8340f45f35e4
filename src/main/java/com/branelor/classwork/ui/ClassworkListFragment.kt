package com.branelor.classwork.ui

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import classes.updateSelectedClass
import classworkbinding.FragmentClassworkListBinding
import classworklist.ClassworkListAdapter
import com.branelor.arviola.R
import com.google.android.material.tabs.TabLayout
import app.common.base.NavigationViewModel
import extensions.collectWithLifecycle
import kotlinx.coroutines.launch
import models.FeatureType

class ClassworkListFragment :
    Hilt_ClassworkListFragment<FragmentClassworkListBinding>() {

    private val viewModel: ClassworkListViewModel by viewModels()

    private lateinit var adapter: ClassworkListAdapter

    override val layoutResId = R.layout.classwork_list_fragment

    override fun getBaseViewModel(): NavigationViewModel = viewModel

    override fun initAdapter() {
        this.adapter = ClassworkListAdapter(viewModel)
    }

    override fun setupObservers() {
        // The adapter already exists here because initAdapter runs in onCreate, before the view.
        binding.rvClasswork.adapter = adapter

        viewModel.items.observe(viewLifecycleOwner, Observer {
            adapter.submitList(it)
        })

        binding.tabLayout.let { tabLayout ->
            tabLayout.getTabAt(viewModel.selectedTab)?.select()

            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    viewModel.selectedTab = tab.position
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}

                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
        }

        // A row's stream link opens the class stream, where the post that announced the item is, in
        // this list's place (so the event isn't seen again on return).
        viewModel.pager.openStreamEvent.observe(viewLifecycleOwner) {
            findNavController().navigate(R.id.streams_nav_graph, null, navOptions { popUpTo(R.id.classwork_list_nav_graph) { inclusive = true } })
            // The rooms menu then reads the stream as the open feature, as after its own tap.
            viewLifecycleOwner.lifecycleScope.launch { viewModel.classesRepository.updateSelectedClass(FeatureType.STREAMS) }
        }

        // Badges do not change the paged items, so the whole list is rebound to redraw them.
        viewModel.badges.observe(viewLifecycleOwner, Observer {
            adapter.notifyDataSetChanged()
        })

        // A pull refreshes the list; its spinner stops once the first page is in again.
        binding.swipeRefresh.setOnRefreshListener { viewModel.pager.refresh() }
        viewModel.refreshState.observe(viewLifecycleOwner) { binding.swipeRefresh.isRefreshing = it.isLoading }

        // Progress bar and list are never shown together.
        viewModel.isRefreshingFlow.collectWithLifecycle(viewLifecycleOwner) { refreshing ->
            binding.progressBar.visibility = if (refreshing) View.VISIBLE else View.GONE
            binding.rvClasswork.visibility = if (refreshing) View.GONE else View.VISIBLE
        }
    }

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    companion object {
        private const val DEFAULT_TAB_POSITION = 0
    }
}
