package com.branelor.media.events.ui

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.common.base.NavigationViewModel
import app.paging.NetworkState
import com.branelor.arviola.R
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import databinding.EventsFragmentBinding
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The events section: the school's events a page at a time, and above them the days of this year
 * that have events; picking a day narrows the list to it, picking it again shows every day.
 */
@AndroidEntryPoint
class EventsFragment : Hilt_EventsFragment<EventsFragmentBinding>() {

    val viewModel: EventsViewModel by viewModels()

    private lateinit var adapter: EventsAdapter

    override val baseViewModel: NavigationViewModel get() = viewModel
    override fun getLayoutId() = R.layout.events_fragment

    override fun createAdapter() {
        adapter = EventsAdapter()
    }

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    override fun setupViews() {
        binding.recyclerView.adapter = adapter
        binding.swipeRefresh.setOnRefreshListener { viewModel.refresh() }
        binding.calendarDays.setOnCheckedStateChangeListener(dayPicked)
    }

    override fun loadData() = viewModel.loadCalendarDates(LocalDate.now().year)

    override fun observeViewModel() {
        viewModel.pagedList.observe(viewLifecycleOwner) { adapter.submitList(it) }
        viewModel.refreshState.observe(viewLifecycleOwner) { binding.swipeRefresh.isRefreshing = it.isLoading }
        viewModel.networkState.observe(viewLifecycleOwner) { offerRetry(it, viewModel::retry) }
        viewModel.calendarDates.observe(viewLifecycleOwner, ::showDays)
    }

    /** The picked day's list, or every day's when none is picked. */
    private val dayPicked = ChipGroup.OnCheckedStateChangeListener { group, ids ->
        val day = ids.firstOrNull()?.let { group.findViewById<View>(it).tag as String }.orEmpty()
        if (day != viewModel.selectedDate.value) viewModel.applyFilters(day)
    }

    /** A chip for each day ("yyyy-MM-dd") with events, the picked one checked. */
    private fun showDays(days: List<String>) {
        val group = binding.calendarDays
        // Rebuilding would otherwise report the picked chip's removal as a cleared day.
        group.setOnCheckedStateChangeListener(null)
        group.removeAllViews()
        days.forEach { day ->
            val chip = Chip(group.context).apply {
                id = View.generateViewId()
                tag = day
                text = runCatching { LocalDate.parse(day).format(DAY_FORMAT) }.getOrDefault(day)
                isCheckable = true
            }
            group.addView(chip)
            if (day == viewModel.selectedDate.value) group.check(chip.id)
        }
        group.setOnCheckedStateChangeListener(dayPicked)
    }

    private companion object {
        val DAY_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("d MMM", Locale.getDefault())
    }
}

/** When a page of a section's list failed, a snackbar says why and offers [retry]. */
fun Fragment.offerRetry(state: NetworkState, retry: () -> Unit) {
    if (state.status != NetworkState.Status.FAILED) return
    Snackbar.make(requireView(), state.message ?: getString(R.string.section_list_failed), Snackbar.LENGTH_INDEFINITE)
        .setAction(R.string.section_list_retry) { retry() }
        .show()
}
