package com.branelor.chat.ui

import androidx.lifecycle.b1_2
import androidx.lifecycle.viewModelScope
import app.velvorio.model.RoomsInfo
import com.branelor.chat.ui.models.RecipientUI
import app.chat.data.ChatRepository
import app.chat.messages.LoadThreadMembersContinuation
import app.chat.messages.ChatMapper
import app.common.base.NavigationViewModel
import com.branelor.chat.ui.models.ParticipantUI
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import rooms.RoomsInfoRepository

/**
 * The members screen of a thread: the thread's stored members, by name, without the user.
 */
class MessagesThreadMembersViewModel(
    private val roomsInfoRepository: RoomsInfoRepository,
    val repository: ChatRepository,
    val mapper: ChatMapper,
) : NavigationViewModel() {

    val _recipients = MutableStateFlow<List<ParticipantUI>>(emptyList())
    val recipients: StateFlow<List<ParticipantUI>> = _recipients

    /** The members as recipients, staff first, then by name, without the user (see the switch's case 9). */
    val members = b1_2<List<RecipientUI>>()
    val recipientMapper: ChatMapper get() = mapper

    /** The signed-in user on the rooms side. */
    val currentUser: RoomsInfo get() = roomsInfoRepository.roomsInfo.value

    /** Loads the members of thread [chatThreadId] as the thread list stored them. */
    fun loadMembers(chatThreadId: String) {
        viewModelScope.launch {
            val me = roomsInfoRepository.roomsInfo.value.userId
            LoadThreadMembersContinuation(chatThreadId)
            _recipients.value = _recipients.value
                .filter { it.id != me && it.userId != me }
                .sortedBy { it.fullName.lowercase() }
        }
    }
}
