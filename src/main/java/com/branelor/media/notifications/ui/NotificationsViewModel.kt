/*
 * Builds the paged notifications list and the organization label and avatar streams that
 * NotificationsFragment observes. The list comes from a LivePagedListBuilder over the data source
 * factory. Its network state, initial-load state and refresh, retry and item-retry actions all act
 * on the factory's current source. ListState bundles them together, and only the list and the
 * network state are exposed.
 */
package com.branelor.media.notifications.ui

import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap

import app.common.base.NavigationViewModel

import app.flow.LivePagedListBuilder
import app.flow.PagedListConfig

import app.flowstate.ListState

import flows.FlowHelper

import app.notifications.data.NotificationsDataSourceFactory

import organization.OrganizationRepository as NotificationSender

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.map

/**
 * ViewModel class for [NotificationsFragment] to map notifications list and organization details
 * to displayed the appropriate UI
 *
 * @param organizationRepository Repository instance to fetch organization details
 * @param notificationsDataSourceFactory Data source factory to fetch notification lists using pagination
 */
@HiltViewModel
class NotificationsViewModel @Inject constructor(
    organizationRepository: NotificationSender,
    private val notificationsDataSourceFactory: NotificationsDataSourceFactory
) : NavigationViewModel() {

    val organizationLabel = FlowHelper.notNull(organizationRepository.organizationFlow).map {
        it.label
    }.asLiveData()
    val organizationAvatar = FlowHelper.notNull(organizationRepository.organizationDetailsFlow).map {
        it.avatar
    }.asLiveData()

    private val notificationsState: ListState

    init {
        // placeholders off, page size 20, prefetch distance 20, initial load 60
        val notificationsListConfig = PagedListConfig(false, 20, 20, 60)
        // Each state stream is switchMapped over dataSourceLiveData, so after a refresh it follows
        // the new source rather than the invalidated one. The action lambdas read latestSource
        // only when they are invoked, so they reach whichever source is current at that time.
        notificationsState = ListState(
            dataSource = LivePagedListBuilder(
                notificationsDataSourceFactory,
                notificationsListConfig
            ).build(),
            refreshState = notificationsDataSourceFactory.dataSourceLiveData.switchMap {
                it.initialLoadState
            },
            networkState = notificationsDataSourceFactory.dataSourceLiveData.switchMap {
                it.networkState
            },
            refreshAction = { notificationsDataSourceFactory.latestSource.invalidate() },
            retryAction = { notificationsDataSourceFactory.latestSource.retryAllFailed() },
            getItemsAction = { notificationsDataSourceFactory.latestSource.retryOnItems() }
        )
    }

    /**
     * Declared after init because Kotlin initializes in declaration order, and notificationsState
     * is first assigned there.
     */
    val notifications = notificationsState.dataSource
    val networkState = notificationsState.networkState

    override fun onCleared() {
        notificationsState.clearAction()
    }
}
