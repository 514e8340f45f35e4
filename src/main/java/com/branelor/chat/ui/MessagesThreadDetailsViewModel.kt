package com.branelor.chat.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.base.NavigationViewModel
import app.chat.data.ChatRepository as ChatThreadRepository
import com.branelor.chat.messages.MessageUIMapper
import com.branelor.chat.ui.models.MessageUI
import javax.inject.Inject

class MessagesThreadDetailsViewModel @Inject constructor(
    val repository: ChatThreadRepository,
    val messageThreadMapper: MessageUIMapper,
) : NavigationViewModel() {

    /**
     * message is null until the fragment copies it from its arguments. The lists start empty and
     * both flags false.
     */
    val mutableMessage = MutableLiveData<MessageUI?>(null)
    val message: LiveData<MessageUI?> = mutableMessage

    val mutableAttachments = MutableLiveData<List<MessageUI>>(emptyList())
    val attachments: LiveData<List<MessageUI>> = mutableAttachments

    val mutableReplies = MutableLiveData<List<MessageUI>>(emptyList())
    val replies: LiveData<List<MessageUI>> = mutableReplies

    val mutableLoading = MutableLiveData(false)
    val loading: LiveData<Boolean> = mutableLoading

    val mutableFlagState = MutableLiveData(false)
    val flagState: LiveData<Boolean> = mutableFlagState
}
