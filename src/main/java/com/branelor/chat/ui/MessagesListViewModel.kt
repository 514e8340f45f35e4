package com.branelor.chat.ui

import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.common.base.NavigationViewModel
import analytics.SentMessageParams
import app.chat.data.ChatRepository
import app.chat.messages.ChatMapper as ThreadUIMapper
import app.chat.messages.ActionMessagesFragmentToMessagesThreadFragment
import app.chat.messages.LoadChatCoroutine
import com.branelor.chat.models.MessageThread
import com.branelor.chat.provider.repository.remote.models.MercurySubscriptionDisconnectCommand
import classes.ClassesViewModel as ClassesRepository
import analytics.Analytics
import core.FlagManager
import logging.LogProvider as ChatLog
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class MessagesListViewModel @Inject constructor(
    val repository: ChatRepository,
    val mapper: ThreadUIMapper,
    classesRepository: ClassesRepository,
    val flagManager: FlagManager,
    analytics: Analytics,
) : NavigationViewModel() {

    /**
     * The selected class's threads, read from the server again whenever another class is selected
     * and each time the list shows again (a thread read or started meanwhile changes its row).
     * Null states are skipped. The LiveData collects only while it has an active observer.
     */
    val threadsLiveData = classesRepository.state.filterNotNull()
        .map { state -> repository.classThreads(state.data.id).map(mapper::toMessageThread) }.asLiveData(timeoutInMs = 0)

    init {
        // Reads the current class id once, so the event is tracked once per ViewModel instance.
        val params = SentMessageParams(classesRepository.state.value.data.id)
        analytics.tracker.track(
            "ViewMessagesSection", mapOf(
                "ClassId" to params.classId,
                "ProductSection" to params.productSection
            )
        )
    }

    // Sends a disconnect command for every open subscription and drops its socket.
    override fun onCleared() {
        // Errors are logged rather than thrown. One failure skips the remaining subscriptions.
        try {
            // map is used only for its side effects; the result is discarded.
            synchronized(repository.sockets) { repository.subscriptionIds.map { (key, id) ->
                repository.sockets[key]?.send(
                    Gson().toJson(MercurySubscriptionDisconnectCommand(operationId = id))
                        .replace("\\\\n", "")
                )
                // The socket entry is removed even if no socket existed and nothing was sent.
                repository.sockets.remove(key)
            } }
        } catch (e: Exception) {
            ChatLog.d("Error Ocurred : ${e.message}")
        }
    }

    fun openThread(item: MessageThread) {
        item.id.run {
            // The stored chat is marked read on IO (LoadChatCoroutine), cancelled with the ViewModel.
            // Navigation happens at once without waiting for it.
            viewModelScope.launch(Dispatchers.IO) { LoadChatCoroutine(this@MessagesListViewModel, this@run).load() }
            val thread = mapper.toThreadUI(item)
            navigate(ActionMessagesFragmentToMessagesThreadFragment(thread))
        }
    }
}
