package com.branelor.chat.ui

import app.chat.data.MarkMessageAsReadCoroutine
import com.branelor.attachments.provider.domain.Attachment
import a7.AppDispatchers
import android.webkit.MimeTypeMap
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.b1_2
import kotlinx.coroutines.flow.StateFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.chat.data.CancelChildrenAction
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
import app.chat.messages.MessageAction
import com.branelor.chat.ui.models.RecipientUI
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
import androidx.navigation.NavDirections
import analytics.SentMessageParams
import app.chat.data.toChatThreadEntity
import app.chat.data.toParticipant
import app.chat.messages.EmitFlagCoroutine
import app.chat.messages.ErrorBannerContinuation
import app.chat.messages.ExcludeSelfContinuation
import app.chat.messages.MaxDocumentsErrorContinuation
import app.chat.messages.MaxImagesCollector
import app.chat.messages.MaxParticipantsEvent
import app.chat.messages.ReadMessageCollector
import app.chat.messages.ResetStateCollector
import app.chat.messages.SendMessageCoroutine
import app.chat.messages.ThreadClearCollectLambda
import app.chat.messages.ThreadIdCollectLambda
import app.chat.messages.ThreadMessageCollectLambda
import app.chat.messages.ThreadRequestCollector
import app.chat.messages.ThreadSearchLambda
import app.chat.messages.ThreadStateCollectLambda
import app.chat.results.SendMessageResult
import com.branelor.arviola.R
import java.io.InputStream
import java.util.Locale
import app.chat.messages.UploadAttachmentJob
import app.chat.messages.MessageDeleteCoroutine
import app.chat.messages.TranslateMessageCollector
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import report.MessageReport
import threads.CreateThreadResult
import analytics.Analytics
import app.types.DocumentType
import app.events.BaseDetails
import classes.ClassesViewModel
import app.velvorio.model.RoomsInfo
import app.support.core.CreateChatThreadUseCase
import app.support.core.ResendMessageUseCase
import app.support.core.SendMessageUseCase
import rooms.RoomsInfoRepository
import attachments.sync.AttachmentsRepository
import app.rooms.AttachmentsUIDataMapper

class MessagesThreadViewModel(
    roomsInfoRepository: RoomsInfoRepository,
    val messagesThreadRepository: ChatRepository,
    val classRepository: ClassesViewModel,
    val attachmentsRepository: AttachmentsRepository,
    val mapper: ChatMapper,
    private val dataMapper: AppDispatchers,
    val flagManager: FlagManager,
    private val dispatchersProvider: AppDispatchers,
    findChatThreadUseCase: DefaultFindChatThreadUseCase,
    val sendMessageUseCase: SendMessageUseCase,
    val createChatThreadUseCase: CreateChatThreadUseCase,
    val resendMessageUseCase: ResendMessageUseCase,
    val analytics: Analytics,
    private val attachmentsUIDataMapper: AttachmentsUIDataMapper
) : NavigationViewModel() {

    val findChatThreadUseCase: FindChatThreadUseCase = findChatThreadUseCase
    @JvmField val dispatchers: AppDispatchers = dispatchersProvider
    val featureFlags: FlagManager = flagManager

    val roomInfo: RoomsInfo = roomsInfoRepository.roomsInfo.value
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
    val messagesState: MutableStateFlow<Resource<Any?>> =
        MutableStateFlow(Resource.Loading())
    /**
     * The LiveData collects messagesState on the IO dispatcher, so observers see only values
     * emitted while they are active.
     */
    val messagesLiveData = messagesState.asLiveData(Dispatchers.IO)
    val selectedThread: MutableStateFlow<ThreadUI?> = MutableStateFlow(null)
    val threadLiveData = b1_2(ThreadOpenMode.NewThread)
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
    @JvmField val isLoading = MutableLiveData(false)
    val isLoadingAlias: MutableLiveData<Boolean> = isLoading
    /** The oldest row was scrolled to while a page loaded: the next older page is read when that load ends. */
    private var olderWanted = false
    val threadTitle = MutableLiveData<String>()
    val threadTitleAlias: MutableLiveData<String> = threadTitle
    val participants = MutableLiveData<Any>()
    val messageEvent = MutableLiveData<Any>()
    val messageEventAlias: MutableLiveData<Any> = messageEvent

    val actionFlow = MutableSharedFlow<MessageAction>()
    val actionFlowCollector: SharedFlow<MessageAction> = actionFlow.asSharedFlow()

    val selectedMessage = MutableLiveData<MessageUI>()
    val selectedMessageAlias: MutableLiveData<MessageUI> = selectedMessage
    val translationState = MutableLiveData<Any>()
    val translationStateAlias: MutableLiveData<Any> = translationState
    val isSendEnabled = MutableLiveData(false)
    val isSendEnabledAlias: MutableLiveData<Boolean> = isSendEnabled
    val recipients = b1_2<List<RecipientUI>>()
    val recipientsAlias: MutableLiveData<List<RecipientUI>> = recipients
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

    /** Pictures and other files picked for the sender box, as it shows them (MessagesThreadCallback case 12). */
    val images = MutableLiveData<List<attachments.Attachment>>()
    val documents = MutableLiveData<List<attachments.Attachment>>()

    /** A recorded or received file handed to the screen (MessagesThreadCallback). */
    val fileEvents = MutableLiveData<java.io.File>()

    /** The open thread's files (its newest page), read when an existing thread opens. */
    val threadAttachments = MutableLiveData<List<attachments.Attachment>>()

    /** Attachments that could not go out for want of a connection, for the screen to report (`androidx.lifecycle.t_2` case 5). */
    val attachmentEvents = MutableSharedFlow<attachments.Attachment>(extraBufferCapacity = 1)
    val attachmentMapper: AttachmentsUIDataMapper get() = attachmentsUIDataMapper

    /**
     * Without a '.', lastIndexOf gives -1 and the whole path is treated as the extension.
     */
    fun getMimeType(path: String): String {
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

    /** Adds a non-image file to the sender box's documents. */
    fun addDocument(document: attachments.Attachment) {
        documents.value = documents.value.orEmpty() + document
    }

    /** Reads the newest page of [threadId]'s messages and keeps the files they carry. */
    suspend fun fetchThreadAttachments(threadId: String) {
        app.chat.data.LoadMessagesFlow(messagesThreadRepository, threadId, "")(kotlinx.coroutines.flow.FlowCollector { result ->
            if (result is Resource.ChatLoaded) {
                threadAttachments.postValue((result.data as app.chat.data.models.ChatThreadMessages).messages.flatMap { mapper.toMessageUI(it).messageAttachments })
            }
        })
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

            is ThreadIntentNone -> {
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

    /** [onActionIntent] under the name the message rows' taps call. */
    fun handleAction(action: BaseDetails) = onActionIntent(action)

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
        threadLiveData.removeObserver(recipientsVisibleSync)
        // When no thread is selected, closeThread still runs, with an empty id.
        val threadId = selectedThread.value?.id.orEmpty().also(messagesThreadRepository::closeThread)
        // The left thread's stored messages go (CancelChildrenAction), in the repository's scope as this one is closed.
        messagesThreadRepository.scope.launch { CancelChildrenAction(messagesThreadRepository, threadId)(viewModelScope) }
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

    // The thread screen's flows behind the actions above: the thread's messages, sending and
    // resending, deleting a failed message, translating, flags and reports, recipients.

    /** The user's role on the rooms side, which decides whom they may write to. */
    val currentUser: RoomsInfo get() = roomInfo

    /** The signed-in user, whom the thread's recipients leave out. */
    val userSession: RoomsInfo get() = roomInfo
    val recipientMapper: ChatMapper get() = mapper

    // The thread screen's binding reads these: the open thread, the recipient search's text, the
    // screen's mode, whether the recipient picker shows (while no thread is open yet), and the
    // toolbar's back arrow.
    val thread: StateFlow<ThreadUI?> get() = selectedThread
    val recipientQuery: b1_2<String> get() = searchQuery
    /** The recipient search's text as the binding's two-way listener writes it back (MultiTypeDelegate kind 9). */
    val draftLive: b1_2<String> get() = searchQuery
    val threadOpenMode: b1_2<ThreadOpenMode> get() = threadLiveData
    val threadState: b1_2<ThreadOpenMode> get() = threadLiveData
    val recipientsVisible = b1_2(true)
    private val recipientsVisibleSync = Observer<ThreadOpenMode> { recipientsVisible.value = it == ThreadOpenMode.NewThread }
    val navigateBack = b1_2<Any>()

    /** The recipient search: its query, and the recipients that match it (see ThreadSearchLambda). */
    val searchQuery = b1_2<String>()
    val filteredRecipients = MediatorLiveData<List<RecipientUI>?>()
    val selectedRecipients = MutableStateFlow<List<RecipientUI>>(emptyList())

    /** The files uploaded from the sender box, waiting to go with the next message. */
    val fileAttachments: MutableLiveData<List<Attachment>> get() = attachments

    /** The report screen's state: a report in flight, its outcome, and the outcome of a removed flag. */
    val mutableSubmittingReport = MutableLiveData(false)
    val submittingReport: MutableLiveData<Boolean> = mutableSubmittingReport
    val reportStatus = MutableLiveData<Boolean>()
    val reportResult = MutableLiveData<Boolean>()
    val reportEnabled = MutableLiveData(false)
    val reasonSelected = b1_2(false)

    /**
     * The report button's state and the chosen-reason flag under the names MessageThreadPollTask
     * reads them by (it asks for 5 to 5000 characters; the screen sends a reason alone, so
     * onReportTextChanged keeps its own rule).
     */
    @JvmField val pollingEnabled: MutableLiveData<Boolean> = reportEnabled
    @JvmField val threadOpen: b1_2<Boolean> = reasonSelected
    val flagRemoval = MutableLiveData<Boolean>()

    /** The outcome of removing a report, for the thread screen (MessagesThreadCallback case 6). */
    val flagEvents = MutableLiveData<Any>()

    /** [flagEvents] under the names the remove-report outcome handlers post to (MessageDeleteCoroutine, MessageIdCoroutine). */
    @JvmField val messageEvents: MutableLiveData<Any> = flagEvents
    @JvmField val threadEvents: MutableLiveData<Any> = flagEvents

    /** Set once the screen has created a thread, for the messages list to show it (MessagesThreadCallback case 7). */
    val newChatCreated = MutableLiveData<Boolean>()

    init {
        ThreadSearchLambda(this, 1)(null)
        threadLiveData.observeForever(recipientsVisibleSync)
    }

    /**
     * Shows the selected thread's stored messages, newest first, again after each change (a sent,
     * received, failed, flagged or deleted message), until another thread is selected. The
     * messages go to threadMessages; messagesState keeps the errors to show.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private suspend fun createDraftMessageThread() {
        selectedThread.filterNotNull().flatMapLatest { thread ->
            messagesThreadRepository.localSource.getThreadMessages(thread.id)
        }.collect { entities ->
            // A stored message names its sender by id; the sender's name and picture are stored apart, as a participant.
            val senders = entities.map { it.createdById }.distinct().associateWith { messagesThreadRepository.localSource.getParticipant(it) }
            val messages = entities.map { entity ->
                val message = entity.toChatThreadEntity()
                mapper.toMessageUI(senders[entity.createdById]?.let { message.copy(createdBy = messagesThreadRepository.mapper.toParticipant(it)) } ?: message)
            }
            threadMessages.value = messages
        }
    }

    /**
     * Opens [thread]: the members shown leave out the user, the socket brings new messages while
     * the thread is open, the latest page of messages is read from the server into the store (the
     * next page's cursor kept as the thread's remote key), and the thread is marked read.
     */
    suspend fun loadThread(thread: ThreadUI) {
        threadTitle.value = thread.title
        ExcludeSelfContinuation(thread)
        // The header, which follows the mode, reads the thread's first member: the mode comes once the user is left out.
        threadLiveData.value = ThreadOpenMode.ExistingThread
        val classId = classRepository.selectedClass.value.data.id
        messagesThreadRepository.subscribeToChatThread(classId, thread.id, roomInfo.userId)
        isLoading.value = true
        val result = messagesThreadRepository.loadMessages(thread.id, roomInfo.userId, System.currentTimeMillis(), null)
        if (result is Resource.ChatError) setMessageThreadErrorState()
        if (result is Resource.ChatLoaded) messagesThreadRepository.insertRemoteKey(thread.id, thread.title, result.data?.nextCursor.orEmpty())
        pageLoaded()
        app.remote.safeApiCall { messagesThreadRepository.MarkMessageAsReadCoroutine(thread.id) }
    }

    /** Reads the open thread's next older page into the store (the list scrolled to its oldest message), if it has one. */
    fun loadOlderMessages() {
        val thread = selectedThread.value ?: return
        if (isLoading.value == true) return run { olderWanted = true }
        olderWanted = false
        isLoading.value = true
        viewModelScope.launch {
            val cursor = messagesThreadRepository.getRemoteKeys(thread.id)?.nextKey
            if (!cursor.isNullOrEmpty()) {
                val result = messagesThreadRepository.loadMessages(thread.id, roomInfo.userId, System.currentTimeMillis(), cursor)
                if (result is Resource.ChatLoaded) messagesThreadRepository.insertRemoteKey(thread.id, thread.title, result.data?.nextCursor.orEmpty())
            }
            pageLoaded()
        }
    }

    /** Ends a page's load; the oldest row scrolled to meanwhile (no scroll comes at the list's top) has the next page read. */
    private fun pageLoaded() {
        isLoading.value = false
        if (olderWanted) loadOlderMessages()
    }

    /**
     * Adds a recipient tapped in the recipient search to the chosen ones, and looks for the
     * class's thread with them all (see [findThread]).
     */
    fun addRecipient(recipient: RecipientUI) {
        if (recipient in selectedRecipients.value) return
        recipient.isSelected.set(true)
        selectedRecipients.value += recipient
        threadLiveData.value = ThreadOpenMode.CreatingThread
        viewModelScope.launch { findThread(selectedRecipients.value.map { it.userId }) }
    }

    /**
     * Opens the class's existing thread with the users [memberIds], if there is one: changing the
     * picked recipients shows the conversation already held with them. Without one, an empty
     * thread stands in and the next message creates the thread ([isGroupRecording]).
     */
    suspend fun findThread(memberIds: List<String>) {
        val found = findChatThreadUseCase(classRepository.selectedClass.value.data.id, roomInfo.userId, memberIds)
        val thread = (found as? Resource.ChatLoaded)?.data
        isGroupRecording.value = thread == null
        if (thread != null) {
            val threadUI = mapper.toThreadUI(thread)
            selectedThread.value = threadUI
            loadThread(threadUI)
        } else {
            selectedThread.value = ThreadUI("", emptyList())
        }
    }

    /** Sends [text] with the waiting attachments into the open thread, then clears them and the draft. */
    private suspend fun messageThreadSend(text: String?) {
        val thread = selectedThread.value ?: return setMessageThreadErrorState()
        val classId = classRepository.selectedClass.value.data.id
        val result = sendMessageUseCase(
            classId,
            thread.id,
            text,
            attachments.value.orEmpty().map { attachmentsUIDataMapper.toMessageAttachment(it) },
        )
        // A message that could not go out is handed to the background send (MessagesThreadCallback case 1).
        if (result is SendMessageResult.Error) {
            messageEvent.value = result.message.deliveryId
            handleSendError()
        }
        attachments.value = listOf()
        messageText.value = ""
    }

    /**
     * Starts a conversation with the chosen recipients: the class's existing thread with them is
     * used when there is one, else a new thread is created; then [text] is sent into it.
     */
    private suspend fun createThreadAPI(text: String?) {
        val memberIds = selectedRecipients.value.map { it.userId }
        if (memberIds.size > maxParticipants.value) {
            actionFlow.emit(MaxParticipantsEvent)
            return
        }
        threadLiveData.value = ThreadOpenMode.CreatingThread
        val classId = classRepository.selectedClass.value.data.id
        val found = findChatThreadUseCase(classId, roomInfo.userId, memberIds)
        val thread = if (found is Resource.ChatLoaded && found.data != null) {
            found.data
        } else {
            when (val created = createChatThreadUseCase.execute(classId, memberIds)) {
                is CreateThreadResult.Success -> {
                    newChatCreated.value = true
                    analytics.tracker.track(
                        "ComposeChatThread",
                        SentMessageParams(classId, memberIds.size.toString()).let {
                            mapOf(
                                "ClassId" to it.classId,
                                "ProductSection" to it.productSection,
                                "ThreadType" to it.threadType,
                                "NumOfParticipants" to it.numOfParticipants,
                            )
                        },
                    )
                    created.thread
                }
                is CreateThreadResult.Error -> null
            }
        }
        if (thread == null) {
            threadLiveData.value = ThreadOpenMode.NewThread
            messagesState.emit(Resource.ChatError(R.string.error_create_thread_banner_content))
            return
        }
        isGroupRecording.value = false
        val threadUI = mapper.toThreadUI(thread)
        selectedThread.value = threadUI
        loadThread(threadUI)
        messageThreadSend(text)
    }

    /** Sends a failed message again (resend from the failed message's sheet). */
    private suspend fun sendMessageSuspend(messageUI: MessageUI) {
        SendMessageCoroutine(this, messageUI).send()
    }

    /** A message could not be sent: it stays in the thread as failed, and the banner says so. */
    suspend fun handleSendError() {
        ErrorBannerContinuation()
    }

    /** Deletes a file of the user's sent [message] from the server; the stored message then shows it no more. */
    fun deleteAttachment(message: MessageUI, attachment: attachments.Attachment) {
        viewModelScope.launch {
            attachmentsRepository.removeAttachments("chat_threads", listOf(attachment.id)).collect { result ->
                if (result is Resource.ChatLoaded) messagesThreadRepository.saveMessage(
                    mapper.toMessage(message.copy(messageAttachments = message.messageAttachments - attachment)),
                )
            }
        }
    }

    /** Deletes a message that failed to send from the thread; it was never on the server. */
    fun deleteMessage(message: MessageUI) {
        viewModelScope.launch(dispatchersProvider.io()) {
            if (message.status == 2) messagesThreadRepository.deleteMessage(message.deliveryId)
        }
    }

    /** Translates a message into the device's language; the screen shows the text in its place. */
    private suspend fun translatedText(action: TranslateMessageAction) {
        TranslateMessageCollector(this, action)(viewModelScope)
    }

    /**
     * Shows one translation result of [action] (see loadMessagesThread): a translation is kept
     * with the message and handed to the screen; a failure shows the error banner.
     */
    suspend fun loadMessagesThreadFlow(action: BaseDetails, result: app.result.AnyResultState) {
        action as TranslateMessageAction
        if (result is Resource.ChatLoaded) {
            val text = (result.data as app.chat.data.models.ChatMessage?)?.text.orEmpty()
            messagesThreadRepository.saveTranslation(action.messageId, text, Locale.getDefault().language)
            EmitFlagCoroutine(this, action, result)
        } else {
            setMessageThreadErrorState()
        }
    }

    private suspend fun flaggedMessageThread(action: FlagMessage) {
        ThreadRequestCollector(this, action)(viewModelScope)
    }

    private suspend fun flagMessageThread(action: RemoveMessageFlag) {
        ReadMessageCollector(this, action)(viewModelScope)
    }

    private suspend fun resetState() {
        ResetStateCollector(this)(viewModelScope)
    }

    private suspend fun messageOptionClick(action: OpenFailedMessageOptions) {
        ThreadStateCollectLambda(action)
    }

    /** Shows a translated message's original text again, and forgets its translation. */
    private suspend fun showOriginal(action: ShowOriginalTextAction) {
        messagesThreadRepository.saveTranslation(action.message.id, "", "")
        ThreadIdCollectLambda(action)
    }

    private suspend fun showTranslatedText(action: MessageDetails) {
        ThreadMessageCollectLambda(action)
    }

    private suspend fun messageDelete() {
        ThreadClearCollectLambda()
    }

    private suspend fun maxDocsError() {
        MaxDocumentsErrorContinuation()
    }

    /**
     * Uploads a picked or recorded file: it is registered with the attachments service, copied
     * under [folderPath] and sent to its upload address, then waits in the sender box for the
     * next message (at most ten).
     */
    fun uploadAttachment(fileName: String, fileSize: Long, stream: InputStream?, folderPath: String) {
        // On the main thread, as the uploaded file joins the sender box's list there; the requests
        // run on the attachments repository's own dispatcher.
        viewModelScope.launch {
            UploadAttachmentJob(this@MessagesThreadViewModel, fileName, fileSize, stream, folderPath)()
        }
    }

    /** More images were picked than a message can carry. */
    fun onMaxImagesReached() {
        viewModelScope.launch { MaxImagesCollector(this@MessagesThreadViewModel)() }
    }

    private suspend fun setMessageThreadErrorState() {
        ErrorBannerContinuation()
    }

    /** A message's background send failed: the thread shows its error banner. */
    fun onMessageWorkFailed() {
        viewModelScope.launch { setMessageThreadErrorState() }
    }

    /** Opens the report or read-receipts screen for a message. */
    fun sendAction(directions: NavDirections) = navigate(directions)

    /**
     * Reports a message with the chosen reason; the message is hidden in the thread until the
     * report is removed. A report already in flight is not sent again.
     */
    fun reportMessage(report: MessageReport) {
        if (submittingReport.value == true) return
        mutableSubmittingReport.value = true
        viewModelScope.launch {
            val result = messagesThreadRepository.flagMessage(report.chatThreadId, report.messageId, report.reason, report.comment)
            mutableSubmittingReport.value = false
            reportResult.value = result
        }
    }

    /**
     * A report can be sent once a reason is chosen and its comment is at most 5000 characters long. The reason is
     * read on the main thread, after the screen's posted choice has landed there, whichever of the two came first.
     */
    fun onReportTextChanged(length: Int) {
        viewModelScope.launch { reportEnabled.value = reasonSelected.value == true && length <= 5000 }
    }

    /** Removes the user's report of [message], showing it again. */
    fun removeFlag(message: MessageUI) {
        viewModelScope.launch {
            val removed = messagesThreadRepository.removeFlag(message.flagDetails.messageFlagId)
            flagRemoval.value = removed
            @Suppress("UNCHECKED_CAST")
            (MessageDeleteCoroutine(this@MessagesThreadViewModel, message, null) as suspend (Resource<Any?>) -> Unit)(
                if (removed) Resource.ChatLoaded(null) else Resource.ChatError(),
            )
        }
    }
}

