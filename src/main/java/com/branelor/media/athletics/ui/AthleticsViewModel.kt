/*
 * Feeds the athletics screen a paged list of games from the data source factory, reloaded whenever
 * the category filters or the day change. applyFilters pushes selectedFilterIds and the day into
 * the factory and invalidates it. The LivePagedListBuilder then makes a new source, and pagedList
 * emits it. Refresh, loading and network state follow whichever source is current, and the
 * organization's name and colour come from repository flows.
 */
package com.branelor.media.athletics.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.calendar.dates.CalendarRepository
import app.athletics.AthleticsMapper as AthleticsDataSourceFactory
import filters.FilterItem
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import room.RoomNotice
import rooms.RoomGroup
import a7.AppDispatchers as Mapper
import organization.OrganizationRepository
import paging.PagingResult
import selection.SelectedFilter
import viewmodel.BaseViewModel

class AthleticsViewModel(
    calendarRepository: CalendarRepository,
    organizationRepository: OrganizationRepository,
    private val dataSourceFactory: AthleticsDataSourceFactory,
    private val mapper: Mapper
) : BaseViewModel(calendarRepository) {
    /**
     * Clearing first replaces the factory's ids rather than appending to them. The date is written
     * only when it differs, but invalidate() always runs, so a call with unchanged values still
     * reloads from the first page.
     */
    override fun applyFilters(selectedDate: String) {
        dataSourceFactory.run {
            filterIds.clear()
            filterIds.addAll(selectedFilterIds)
            if (selectedDate != this.selectedDate) this.selectedDate = selectedDate
            invalidate()
        }
    }

    /**
     * Pages hold 20 items, the next page is fetched 20 items before the end, and the first load
     * asks for 60, about three pages. Without placeholders, the list's size is just the count
     * loaded. switchMap on sourceLiveData makes the state streams follow the newest source after
     * each invalidate.
     */
    private val pagingResult = PagingResult(
        LivePagedListBuilder(
            dataSourceFactory,
            PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(20)
                .setPrefetchDistance(20)
                .setInitialLoadSizeHint(60)
                .build()
        ).build(),
        dataSourceFactory.sourceLiveData.switchMap { it.refreshState },
        dataSourceFactory.sourceLiveData.switchMap { it.networkState },
        { dataSourceFactory.invalidate() },
        { dataSourceFactory.retry() },
        { dataSourceFactory.clear() }
    )
    val pagedList = pagingResult.pagedList
    val networkState = pagingResult.networkState
    var selectedFilterIds: ArrayList<Any> = dataSourceFactory.categories
    private val mutableLoading = MutableLiveData<Boolean>()
    /** Whether the list is loading its first page (the refresh state's LOADING). */
    val loading: LiveData<Boolean> = pagingResult.refreshState.map { it.isLoading }
    private val mutableEvents = MutableLiveData<Any>()
    val events: LiveData<Any> = mutableEvents
    private val mutableSelectedDate = MutableLiveData<String>()
    val selectedDate: LiveData<String> = mutableSelectedDate

    /** Makes [date] ("yyyy-MM-dd", "" for every day) the list's day; the screen applies it. */
    fun selectDate(date: String) {
        // setValue needs the main thread. The fragment's observer then calls applyFilters with the
        // new date.
        mutableSelectedDate.value = date
    }
    private val mutableFilters = MutableLiveData<List<FilterItem>>()
    /**
     * Without the rename, the property's getter would be getFilters(), the same JVM signature as
     * the override below.
     */
    @get:JvmName("filtersLiveData")
    val filters: LiveData<List<FilterItem>> = mutableFilters
    /** The known filters: the categories the server offers, which the data source fills with its first page. */
    @Suppress("UNCHECKED_CAST")
    private val mutableSelectedFilters: MutableLiveData<List<FilterItem>> =
        MutableLiveData(dataSourceFactory.categories as List<FilterItem>)
    private val mutableRefreshState = MutableLiveData(Pair(false, false))
    val refreshState: LiveData<Pair<Boolean, Boolean>> = mutableRefreshState
    val organizationName =
        ms.a_2.y(organizationRepository.organizationFlow).map { it.name }.asLiveData()
    /** The school, as the screen's title shows it (its name). */
    @JvmField
    val organizationTwo: LiveData<RoomGroup> =
        organizationRepository.organizationFlow.filterNotNull().map { RoomGroup(it.id, it.name) }.asLiveData()
    /** The games loaded, as the screen's header reads them (the button to the top shows once there are any). */
    @JvmField
    val organizationOne: LiveData<RoomNotice> = pagedList.map { RoomNotice(it, null) }
    val organizationColor =
        ms.a_2.y(organizationRepository.theme).map { it.primaryColor }.asLiveData()

    override fun onCleared() {
        // Detach the filters source from the base mediator before releasing paging resources
        mediatorLiveData.removeSource(getFilters())
        pagingResult.clear.invoke()
    }

    override fun getFilters(): LiveData<List<FilterItem>> = filters

    /**
     * Keeps the known filters whose id appears in the selection, in the known order: known ids 1,
     * 2, 3 with picks 3, 1 give items 1 and 3. postValue lets any thread call this, and a missing
     * known list yields an empty result.
     */
    fun applySelectedFilters(newSelectedFilters: List<SelectedFilter>) {
        mutableFilters.postValue(mutableSelectedFilters.value?.filter { filterItem ->
            newSelectedFilters.any { it.id == filterItem.id }
        }.orEmpty())
    }

    /**
     * Only the refresh state changes here: (false, true) makes the fragment scroll to the top.
     */
    override fun refresh() {
        mutableRefreshState.value = false to true
    }
}
