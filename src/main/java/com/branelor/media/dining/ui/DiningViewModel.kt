/*
 * Builds a paged list of dining days, with the dining repository acting as the data-source
 * factory, and exposes it as LiveData along with refresh, loading and data state. Organization
 * title and image become String LiveData. Selection looks up diningListDetails, which only a
 * callback given to CombinedState fills, so lookups find nothing before that callback runs.
 */
package com.branelor.media.dining.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.common.base.NavigationViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import app.dining.DiningRepository as DiningDataSourceFactory
import flowstate.CombinedState
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import a7.AppDispatchers
import model.DiningDay
import organization.OrganizationRepository

@HiltViewModel
class DiningViewModel @Inject constructor(
     val dataSourceFactory: DiningDataSourceFactory,
    organizationRepository: OrganizationRepository,
     val mapper: AppDispatchers,
) : NavigationViewModel() {
    /**
     * filterNotNull drops null emissions, so observers only ever receive a non-null value
     * converted to text.
     */
    val organizationTitle = organizationRepository.organizationTitle.filterNotNull().map { it.toString() }.asLiveData()
    val organizationImage = organizationRepository.organizationImage.filterNotNull().map { it.toString() }.asLiveData()

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _selection = MutableLiveData<DiningDay>()
    val selection: LiveData<DiningDay> = _selection

    val diningListDetails = MutableLiveData<List<DiningDay>>()

    /**
     * Pages hold 20 items, and the next page is fetched when 20 items remain unseen. The first
     * load asks for 60, which is three pages, and without placeholders the list counts only loaded
     * items. switchMap follows whichever source is current, and the refresh lambda invalidates
     * that source, doing nothing if none exists yet.
     */
    val combinedState: CombinedState<DiningDay> = CombinedState(
        LivePagedListBuilder(
            dataSourceFactory,
            PagedList.Config.Builder()
                .setPageSize(20)
                .setPrefetchDistance(20)
                .setInitialLoadSizeHint(60)
                .setEnablePlaceholders(false)
                .build()
        ).build(),
        dataSourceFactory.sourceLiveData.switchMap { it.networkState },
        dataSourceFactory.sourceLiveData.switchMap { it.initialLoad },
        { dataSourceFactory.sourceLiveData.value?.invalidate() },
        { _loading.value = it },
        { diningListDetails.value = it },
    )

    val pagedList = combinedState.pagedList
    val refreshState = combinedState.refreshState
    val dataState = dataSourceFactory.state.asLiveData()

    override fun retry() {
        combinedState.retry()
    }

    /**
     * A null id, no match, or a list that was never set all leave the selection null.
     */
    fun selectDiningById(resultId: Long?) {
        _selection.value = diningListDetails.value?.find { it.id == resultId }
    }
}
