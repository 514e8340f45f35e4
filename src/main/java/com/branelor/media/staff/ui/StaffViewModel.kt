package com.branelor.media.staff.ui

import a7.AppDispatchers
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import app.common.base.NavigationViewModel
import app.flow.LivePagedListBuilder
import app.flow.PagedListConfig
import app.navigation.StaffViewModelCallback
import app.staff.StaffRepository
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import organization.OrganizationRepository

/**
 * The staff directory: the school's name, the staff a page at a time (20, the first load 60),
 * narrowed by a search of their names; refresh, retry and reload go to the list's sources.
 */
class StaffViewModel(
    organizationRepository: OrganizationRepository,
    val dataSourceFactory: StaffRepository,
    @Suppress("unused") private val dispatchers: AppDispatchers,
) : NavigationViewModel() {
    val organizationName = organizationRepository.organizationFlow.filterNotNull().map { it.label }.asLiveData()

    val pagedList = LivePagedListBuilder(dataSourceFactory, PagedListConfig(false, 20, 20, 60)).build()
    val networkState = dataSourceFactory.sourceLiveData.switchMap { it.networkState }
    val refreshState = dataSourceFactory.sourceLiveData.switchMap { it.initialLoadState }

    /** What the screen's pull-to-refresh and its retry button run. */
    val refreshAction = StaffViewModelCallback(this, 0)
    val retryAction = StaffViewModelCallback(this, 1)

    /** Shows the staff whose names match [query]; an empty query shows everyone. */
    fun search(query: String) {
        dataSourceFactory.query = query
    }

    override fun retry() = retryAction()

    /** Loads the list again from the first page; the screen's refresh passes null, which is unused. */
    fun refresh(@Suppress("UNUSED_PARAMETER") unused: Any?) = refreshAction()

    override fun onCleared() = dataSourceFactory.clear()
}
