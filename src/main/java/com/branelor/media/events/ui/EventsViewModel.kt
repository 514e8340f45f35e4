package com.branelor.media.events.ui

import a7.AppDispatchers
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import app.calendar.dates.CalendarRepository
import app.events.EventsRepository
import app.flow.LivePagedListBuilder
import app.flow.PagedListConfig
import filters.FilterItem
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import organization.OrganizationRepository
import viewmodel.BaseViewModel

/**
 * The events list: the school's events a page at a time (20, the first load 60), narrowed by the
 * picked calendars and a day, with the calendar marking the days that have events.
 */
class EventsViewModel(
    calendarRepository: CalendarRepository,
    organizationRepository: OrganizationRepository,
    private val dataSourceFactory: EventsRepository,
    @Suppress("unused") private val dispatchers: AppDispatchers,
) : BaseViewModel(calendarRepository) {
    val organizationName = organizationRepository.organizationFlow.filterNotNull().map { it.label }.asLiveData()

    val pagedList = LivePagedListBuilder(dataSourceFactory, PagedListConfig(false, 20, 20, 60)).build()
    val networkState = dataSourceFactory.sourceLiveData.switchMap { it.networkState }
    val refreshState = dataSourceFactory.sourceLiveData.switchMap { it.initialLoadState }

    /** The calendars offered (set from the section's filters), the picked ones marked selected. */
    @get:JvmName("filtersLiveData")
    val filters = MutableLiveData<List<FilterItem>>(emptyList())

    private val mutableSelectedDate = MutableLiveData("")
    val selectedDate: LiveData<String> = mutableSelectedDate

    override fun getFilters(): LiveData<List<FilterItem>> = filters

    /** Picks the calendars with [ids] (the filter sheet's choice); the list narrows on [applyFilters]. */
    fun selectFilters(ids: List<Long>) {
        filters.value = filters.value.orEmpty().map { it.copy(selected = it.id in ids) }
    }

    override fun applyFilters(selectedDate: String) {
        mutableSelectedDate.value = selectedDate
        dataSourceFactory.filterIds.clear()
        dataSourceFactory.filterIds.addAll(filters.value.orEmpty().filter { it.selected }.map { it.id })
        dataSourceFactory.selectedDate = selectedDate
        dataSourceFactory.invalidate()
    }

    override fun refresh() = dataSourceFactory.invalidate()

    override fun retry() = dataSourceFactory.retry()

    override fun onCleared() {
        mediatorLiveData.removeSource(filters)
        dataSourceFactory.clear()
    }
}
