package com.branelor.chat.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.base.NavigationViewModel
import app.chat.data.ChatRepository as ChatThreadRepository
import com.branelor.chat.messages.MessageUIMapper
import com.branelor.chat.ui.models.MessageUI
import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import app.chat.messages.SaveMessageJob
import app.chat.messages.SendMessageJob
import com.branelor.chat.provider.domain.models.ChatParticipant
import kotlinx.coroutines.launch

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

    val mutableLoading = MutableLiveData(false)
    val loading: LiveData<Boolean> = mutableLoading

    val mutableFlagState = MutableLiveData(false)
    val flagState: LiveData<Boolean> = mutableFlagState

    /** The mapper, under the name the receipts' loaders read it by. */
    val mapper: MessageUIMapper get() = messageThreadMapper

    /** The rows' role labels come from the mapper. */
    val chatMapper: MessageUIMapper get() = messageThreadMapper

    /** The screen's two lists: the members who have read the shown message, and those who have not yet. */
    @JvmField
    val mutableAttachments = MutableLiveData<List<ChatParticipant>>(emptyList())
    val attachments: LiveData<List<ChatParticipant>> = mutableAttachments

    @JvmField
    val mutableReplies = MutableLiveData<List<ChatParticipant>>(emptyList())
    val replies: LiveData<List<ChatParticipant>> = mutableReplies

    val seenBy: LiveData<List<ChatParticipant>> get() = attachments
    val notSeenBy: LiveData<List<ChatParticipant>> get() = replies

    /** Shows [message] with who has read it and who has not, from the thread's stored read receipts. */
    fun loadReceipts(message: MessageUI) {
        mutableMessage.value = message
        viewModelScope.launch {
            mutableLoading.value = true
            SaveMessageJob(this@MessagesThreadDetailsViewModel, message)()
            SendMessageJob(this@MessagesThreadDetailsViewModel, message)()
            mutableLoading.value = false
        }
    }
}

