/*
 * Supplies the live feed fragment with organization data, a paged feed and a selected item.
 * Organization name and logo are each derived from a repository flow. feedPager combines a pager
 * built on dataSourceFactory with network and refresh state selected from that factory's
 * sourceLiveData, plus three callbacks bound to this view model. The fragment reads pagedList and
 * refreshState from it, and onCleared clears it.
 */
package com.branelor.app.live_feed.ui

import androidx.lifecycle.b1_2
import androidx.lifecycle.e2_2
import app.common.base.NavigationViewModel
import a7.AppDispatchers
import datasource.LiveFeedPagedSourceFactory
import feed.FeedItem
import livefeed.LiveFeedViewModelCallback
import m1.b0_2
import app.flow.o4_2
import app.flow.w1_2
import organization.OrganizationRepository
import paging.FeedPagingState
import selectors.SourceStateSelectors

class LiveFeedViewModel(
    liveFeedDataSourceFactory: LiveFeedPagedSourceFactory,
    organizationRepository: OrganizationRepository,
    private val mapper: AppDispatchers
) : NavigationViewModel() {

    /**
     * Must stay above feedPager, because properties initialize in declaration order and the pager
     * reads it.
     */
    val dataSourceFactory = liveFeedDataSourceFactory

    /**
     * organizationName and organizationLogo differ only in their source flow and the tag passed to
     * b0_2 (4 versus 5).
     */
    val organizationName = com.bumptech.glide.e_2.h(
        b0_2(ms.a_2.y(organizationRepository.organizationFlow), 4),
        null,
        3
    )

    val organizationLogo = com.bumptech.glide.e_2.h(
        b0_2(ms.a_2.y(organizationRepository.organizationDetailsFlow), 5),
        null,
        3
    )

    private val selectedItem = b1_2<FeedItem?>()
    /**
     * Exposes the same object as selectedItem, not a copy.
     */
    val selectedItemState = selectedItem

    /**
     * selectItemById searches this list's current value.
     */
    internal val feedItems: b1_2<List<FeedItem>> = b1_2()

    /**
     * The three callbacks capture this during construction, after every property declared above is
     * already set.
     */
    private val feedPager = FeedPagingState(
        w1_2(dataSourceFactory, o4_2(false, 20, 20, 60)).h(),
        e2_2.c(dataSourceFactory.sourceLiveData, SourceStateSelectors.NETWORK_STATE),
        e2_2.c(dataSourceFactory.sourceLiveData, SourceStateSelectors.REFRESH_STATE),
        LiveFeedViewModelCallback(this, 0),
        LiveFeedViewModelCallback(this, 1),
        LiveFeedViewModelCallback(this, 2)
    )

    /**
     * pagedList and refreshState must follow feedPager, or they would read it before it is
     * assigned.
     */
    val pagedList = feedPager.pagedList
    val refreshState = feedPager.refreshState

    override fun onCleared() = feedPager.clear()

    internal fun selectItemById(itemId: Long?) {
        // A null id, an unset list or no match selects null; with duplicate ids the first match
        // wins.
        selectedItem.k(feedItems.d()?.find { it.id == itemId })
    }
}
