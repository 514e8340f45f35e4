package com.branelor.chat.ui

import androidx.lifecycle.b1_2
import androidx.lifecycle.viewModelScope
import app.velvorio.model.RoomsInfo
import com.branelor.chat.ui.models.RecipientUI
import app.chat.data.ChatRepository
import app.chat.messages.LoadThreadMembersContinuation
import app.chat.messages.ChatMapper
import app.common.base.NavigationViewModel
import kotlinx.coroutines.launch
import rooms.RoomsInfoRepository

/**
 * The members screen of a thread: the thread's stored members, staff first, then by name, without the user.
 */
class MessagesThreadMembersViewModel(
    private val roomsInfoRepository: RoomsInfoRepository,
    val repository: ChatRepository,
    val mapper: ChatMapper,
) : NavigationViewModel() {

    /** The members as recipients, staff first, then by name, without the user (see the switch's case 9). */
    val members = b1_2<List<RecipientUI>>()
    val recipientMapper: ChatMapper get() = mapper

    /** The signed-in user on the rooms side. */
    val currentUser: RoomsInfo get() = roomsInfoRepository.roomsInfo.value

    /** Loads the members of thread [chatThreadId] as the thread list stored them. */
    fun loadMembers(chatThreadId: String) {
        viewModelScope.launch {
            LoadThreadMembersContinuation(chatThreadId)
        }
    }
}
