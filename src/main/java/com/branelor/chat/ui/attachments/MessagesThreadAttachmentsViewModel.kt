/*
 * Exposes the thread's attachments as paged LiveData built from the injected factory; the
 * attachments fragment sets that factory's thread id and calls refresh.
 */
package com.branelor.chat.ui.attachments

import androidx.lifecycle.LiveData
import androidx.lifecycle.e2_2
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import app.common.base.NavigationViewModel as BaseViewModel

import datasource.AttachmentsDataSourceFactory

import attachments.Attachment as AttachmentUI

class MessagesThreadAttachmentsViewModel(
    val datasourceFactory: AttachmentsDataSourceFactory
) : BaseViewModel() {

    val pagedList: LiveData<PagedList<AttachmentUI>>

    init {
        // Pages hold 20 items, and with placeholders off the list counts only items already
        // loaded.
        val pagedListConfig = PagedList.Config.Builder()
            .setPageSize(20)
            .setEnablePlaceholders(false)
            .build()

        val builder = LivePagedListBuilder(datasourceFactory, pagedListConfig)

        // Each invalidation of the data source yields a new PagedList on this LiveData.
        val list = builder.build()

        val state =
            e2_2.c(datasourceFactory.sourceLiveData) { it.resourceState }

        val error =
            e2_2.c(datasourceFactory.sourceLiveData) { it.refreshState }

        pagedList = list
    }
}
