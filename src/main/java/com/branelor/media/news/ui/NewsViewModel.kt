/*
 * Feeds a news screen with the organization's label and avatar, a paged list of news items, and
 * the network state of its loads. The paging state streams and the refresh, retry and item-retry
 * actions are all tied to the data source factory's current source and bundled in one ListState.
 * selectNews searches a separate plain list, newsList, so a selection can only be made once that
 * list has been set.
 */
package com.branelor.media.news.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap

import app.common.base.NavigationViewModel

import app.flow.LivePagedListBuilder
import app.flow.PagedListConfig

import app.flowstate.ListState

import flows.FlowHelper

import app.news.data.NewsDataSourceFactory

import app.json.ColorParser

import app.news.model.NewsItem

import organization.OrganizationRepository as NotificationSender

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.map

@HiltViewModel
class NewsViewModel @Inject constructor(
    organizationRepository: NotificationSender,
    val dataSourceFactory: NewsDataSourceFactory,
    private val mapper: ColorParser,
) : NavigationViewModel() {

    val organizationLabel = FlowHelper.notNull(organizationRepository.organizationFlow).map {
        it.label
    }.asLiveData()
    val organizationAvatar = FlowHelper.notNull(organizationRepository.organizationDetailsFlow).map {
        it.avatar
    }.asLiveData()
    private val mutableSelectedNews = MutableLiveData<NewsItem?>()
    val selectedNews: MutableLiveData<NewsItem?> = mutableSelectedNews
    val newsList = MutableLiveData<List<NewsItem>>()

    private val newsState: ListState

    init {
        // placeholders off, page size 20, prefetch distance 20, initial load 60
        val newsListConfig = PagedListConfig(false, 20, 20, 60)
        // Each state stream is switchMapped over dataSourceLiveData, so after a refresh it follows
        // the new source rather than the invalidated one. The action lambdas read latestSource
        // only when they are invoked, so they reach whichever source is current at that time.
        newsState = ListState(
            dataSource = LivePagedListBuilder(dataSourceFactory, newsListConfig).build(),
            refreshState = dataSourceFactory.dataSourceLiveData.switchMap {
                it.initialLoadState
            },
            networkState = dataSourceFactory.dataSourceLiveData.switchMap {
                it.networkState
            },
            refreshAction = { dataSourceFactory.latestSource.invalidate() },
            retryAction = { dataSourceFactory.latestSource.retryAllFailed() },
            getItemsAction = { dataSourceFactory.latestSource.retryOnItems() }
        )
    }

    /**
     * This must stay below the init block because Kotlin runs initializers in declaration order,
     * and newsState is only assigned there.
     */
    val pagedNews = newsState.dataSource
    val networkState = newsState.networkState

    override fun onCleared() {
        newsState.clearAction()
    }

    fun selectNews(newsId: Long?) {
        // An unset list or no match posts null, which clears the selection. postValue delivers the
        // value later on the main thread.
        mutableSelectedNews.postValue(newsList.value?.firstOrNull { it.id == newsId })
    }
}
