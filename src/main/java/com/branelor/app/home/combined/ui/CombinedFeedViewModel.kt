package com.branelor.app.home.combined.ui

import a7.AppDispatchers
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import app.combinedfeed.CombinedFeedRepository
import app.common.base.NavigationViewModel
import app.flow.LivePagedListBuilder
import app.flow.PagedListConfig
import je.ApiService
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import organization.OrganizationRepository
import wb.SettingsStore

/**
 * The combined feed: the school's news, posts and events in one list, a page at a time (20, the
 * first load 60), and the banner asking for notifications, hidden once the permission was asked
 * for ([notificationPermission]).
 */
class CombinedFeedViewModel(
    organizationRepository: OrganizationRepository,
    val dataSourceFactory: CombinedFeedRepository,
    private val apiService: ApiService,
    @Suppress("unused") private val settingsStore: SettingsStore,
    @Suppress("unused") private val dispatchers: AppDispatchers,
) : NavigationViewModel() {
    val organizationName = organizationRepository.organizationFlow.filterNotNull().map { it.label }.asLiveData()

    val pagedList = LivePagedListBuilder(dataSourceFactory, PagedListConfig(false, 20, 20, 60)).build()
    val networkState = dataSourceFactory.sourceLiveData.switchMap { it.networkState }
    val refreshState = dataSourceFactory.sourceLiveData.switchMap { it.initialLoadState }

    /** Whether notifications were asked for, kept in the app's settings (as the class stream's banner keeps it). */
    val notificationPermission: ApiService get() = apiService

    /** Whether the notifications banner shows: until notifications were asked for. */
    val showNotificationBanner = apiService.appFlow.map { !it }.asLiveData()

    fun refresh() = dataSourceFactory.invalidate()

    override fun retry() = dataSourceFactory.retry()

    override fun onCleared() = dataSourceFactory.clear()
}
