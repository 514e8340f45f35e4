package com.branelor.chat.ui

import com.branelor.attachments.provider.domain.Attachment
import a7.AppDispatchers
import android.webkit.MimeTypeMap
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.chat.data.ChatRepository
import core.FlagManager
import app.result.ChatResultState as Resource
import com.branelor.chat.ui.models.MessageUI
import com.branelor.chat.ui.models.ThreadUI
import di.isValidMaxParticipants
import app.common.base.NavigationViewModel
import app.result.DefaultFindChatThreadUseCase
import app.result.FindChatThreadUseCase
import app.chat.messages.ChatMapper
import app.chat.messages.FlagMessage
import app.chat.messages.MessageDetails
import app.chat.messages.OpenFailedMessageOptions
import app.chat.messages.RemoveMessageFlag
import app.chat.messages.SendMessage
import app.chat.messages.ShowOriginalTextAction
import app.chat.messages.ThreadIntentNone
import app.chat.messages.ThreadNoneAction
import app.chat.messages.ThreadOpenMode
import app.chat.messages.TranslateMessageAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import analytics.Analytics
import app.types.DocumentType
import app.events.BaseDetails
import classes.ClassesViewModel
import vd.RoomsInfo
import app.support.core.CreateChatThreadUseCase
import app.support.core.ResendMessageUseCase
import app.support.core.SendMessageUseCase
import wd.RoomsInfoRepository
import attachments.sync.AttachmentsRepository
import app.rooms.AttachmentsUIDataMapper

class MessagesThreadViewModel(
    roomsInfoRepository: RoomsInfoRepository,
    private val messagesThreadRepository: ChatRepository,
    private val classRepository: ClassesViewModel,
    private val attachmentsRepository: AttachmentsRepository,
    private val mapper: ChatMapper,
    private val dataMapper: AppDispatchers,
    val flagManager: FlagManager,
    private val dispatchersProvider: AppDispatchers,
    findChatThreadUseCase: DefaultFindChatThreadUseCase,
    private val sendMessageUseCase: SendMessageUseCase,
    private val createChatThreadUseCase: CreateChatThreadUseCase,
    private val resendMessageUseCase: ResendMessageUseCase,
    val analytics: Analytics,
    private val attachmentsUIDataMapper: AttachmentsUIDataMapper
) : NavigationViewModel() {

    private val findChatThreadUseCase: FindChatThreadUseCase = findChatThreadUseCase
    val dispatchers: AppDispatchers = dispatchersProvider
    val featureFlags: FlagManager = flagManager

    val roomInfo = roomsInfoRepository.roomInfoLiveData.value as RoomsInfo
    /**
     * An absent key reads as -1. Any stored value that isValidMaxParticipants rejects becomes
     * Int.MAX_VALUE, so no participant cap applies.
     */
    val maxParticipants = MutableStateFlow(
        flagManager.preferences.getInt("chat_max_participants", -1).takeIf {
            it.isValidMaxParticipants()
        } ?: Int.MAX_VALUE
    )

    val isGroupRecording = MutableStateFlow(false)
    val messagesState: MutableStateFlow<Resource<List<MessageUI>?>> =
        MutableStateFlow(Resource(0))
    /**
     * The LiveData collects messagesState on the IO dispatcher, so observers see only values
     * emitted while they are active.
     */
    val messagesLiveData = messagesState.asLiveData(Dispatchers.IO)
    val selectedThread: MutableStateFlow<ThreadUI?> = MutableStateFlow(null)
    val threadLiveData = MutableLiveData(ThreadOpenMode.NewThread)
    /**
     * The alias and threadLiveData are the same instance, so writing through either updates
     * threadMerged.
     */
    val threadLiveDataAlias: MutableLiveData<ThreadOpenMode> = threadLiveData
    /**
     * This is true while the open mode is NewThread, which is the starting value.
     */
    val threadMerged = threadLiveDataAlias.map { it == ThreadOpenMode.NewThread }
    val uiState = MutableLiveData<Any>()
    val uiStateAlias: MutableLiveData<Any> = uiState
    val errorState = MutableLiveData<Any>()
    val messageText = MutableLiveData("")
    val selectedFiles = MutableLiveData<List<Attachment>>()
    val attachmentsMerged = MediatorLiveData<List<Attachment>>()
    val isLoading = MutableLiveData(false)
    val isLoadingAlias: MutableLiveData<Boolean> = isLoading
    val threadTitle = MutableLiveData<String>()
    val threadTitleAlias: MutableLiveData<String> = threadTitle
    val participants = MutableLiveData<Any>()
    val messageEvent = MutableLiveData<Any>()
    val messageEventAlias: MutableLiveData<Any> = messageEvent

    private val actionFlow = MutableSharedFlow<BaseDetails>()
    val actionFlowCollector: SharedFlow<BaseDetails> = actionFlow.asSharedFlow()

    val selectedMessage = MutableLiveData<MessageUI>()
    val selectedMessageAlias: MutableLiveData<MessageUI> = selectedMessage
    val translationState = MutableLiveData<Any>()
    val translationStateAlias: MutableLiveData<Any> = translationState
    val isSendEnabled = MutableLiveData(false)
    val isSendEnabledAlias: MutableLiveData<Boolean> = isSendEnabled
    val recipients = MutableLiveData<Any>()
    val recipientsAlias: MutableLiveData<Any> = recipients
    val recipientsMerged = MediatorLiveData<Any>()
    val recipientsMergedAlias: MediatorLiveData<Any> = recipientsMerged

    /**
     * Properties declared below this block are still unassigned while it runs. viewModelScope may
     * start the launched work on the main thread right away, so fields that work reads belong
     * above this block.
     */
    init {
        // Forwards every selectedFiles value unchanged. attachmentsMerged only updates while it
        // has an active observer.
        attachmentsMerged.addSource(selectedFiles) { attachmentsMerged.value = it }
        viewModelScope.launch {
            createDraftMessageThread()
        }
    }

    val attachmentsMergedAlias: MediatorLiveData<List<Attachment>> = attachmentsMerged
    val threadMessages = MutableStateFlow(emptyList<MessageUI>())
    val threadMessagesAlias: MutableStateFlow<List<MessageUI>> = threadMessages
    val translatedMessage = MutableLiveData<Any>()
    val translatedMessageAlias: MutableLiveData<Any> = translatedMessage
    val attachments = MutableLiveData<List<Attachment>>()
    val attachmentsAlias: MutableLiveData<List<Attachment>> = attachments

    /**
     * Without a '.', lastIndexOf gives -1 and the whole path is treated as the extension.
     */
    private fun getMimeType(path: String): String {
        val extension = path.substring(path.lastIndexOf('.') + 1)
        var mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)

        // Fall back to the app's own document types when the platform does not know the extension
        if (mimeType == null && DocumentType.values().any { it.isContains(extension) }) {
            mimeType = DocumentType.values()
                .first { it.isContains(extension.lowercase()) }
                .supportedFormats.first { doc -> doc.extension == extension.lowercase() }
                .mimeType
        }

        // The platform may report WAV as "audio/x-wav"; it is normalised here. An unknown type
        // falls back to the first UNDEFINED format.
        return if (mimeType == "audio/x-wav") {
            "audio/wav"
        } else {
            mimeType ?: DocumentType.UNDEFINED.formats.first().mimeType
        }
    }

    /**
     * Allows at most 10 attachments, and an attachment already in the list is not added again.
     * When the list is full, the error is raised and the same contents are written back.
     */
    fun addAttachment(attachment: Attachment) {
        val list = arrayListOf<Attachment>()
        attachments.value?.let { it -> list.addAll(it) }
        if (list.size < 10) {
            if (!list.contains(attachment)) list.add(attachment)
        } else
            viewModelScope.launch {
                maxDocsError()
            }
        attachments.value = list
    }

    /**
     * Only translation runs on the IO dispatcher. The other actions launch on viewModelScope's
     * default dispatcher, and SendMessage calls createThread directly.
     */
    fun onActionIntent(action: BaseDetails) {
        when (action) {
            is SendMessage -> {
                createThread(action.text)
            }

            is TranslateMessageAction -> {
                viewModelScope.launch(dispatchersProvider.io()) {
                    translatedText(action)
                }
            }

            is FlagMessage -> {
                viewModelScope.launch {
                    flaggedMessageThread(action)
                }
            }

            is RemoveMessageFlag -> {
                viewModelScope.launch {
                    flagMessageThread(action)
                }
            }

            ThreadIntentNone -> {
                viewModelScope.launch {
                    resetState()
                }
            }

            is OpenFailedMessageOptions -> {
                viewModelScope.launch {
                    messageOptionClick(action)
                }
            }

            is ShowOriginalTextAction -> {
                viewModelScope.launch {
                    showOriginal(action)
                }
            }

            is MessageDetails -> {
                viewModelScope.launch {
                    showTranslatedText(action)
                }
            }

            is ThreadNoneAction -> {
                viewModelScope.launch {
                    messageDelete()
                }
            }
        }
    }

    fun trackScreenView(screenName: String) {
        val classId = classRepository.selectedClass.value.data.id
        messagesThreadRepository.logScreenView(classId, screenName, roomInfo.userId)
    }

    fun sendMessage(messageUI: MessageUI) {
        viewModelScope.launch(dispatchersProvider.io()) {
            sendMessageSuspend(messageUI)
        }
    }

    /**
     * isGroupRecording selects between createThreadAPI and messageThreadSend. Either way the work
     * is launched and this returns at once.
     */
    fun createThread(dataText: String?) {
        if (isGroupRecording.value) {
            viewModelScope.launch {
                createThreadAPI(dataText)
            }
        } else {
            viewModelScope.launch {
                messageThreadSend(dataText)
            }
        }
    }

    override fun c() {
        // When no thread is selected, closeThread still runs, with an empty id.
        selectedThread.value?.id.orEmpty().also(messagesThreadRepository::closeThread)
    }

    fun setNewState() {
        viewModelScope.launch {
            setMessageThreadErrorState()
        }
    }

    fun openThread(thread: ThreadUI) {
        viewModelScope.launch {
            loadThread(thread)
        }
    }

}
