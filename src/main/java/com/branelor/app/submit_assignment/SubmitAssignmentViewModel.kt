/*
 * Holds the state behind submitting an assignment: the typed comment, the attachment list, upload
 * progress, busy and sending flags, and one-shot confirm and event streams. The form edits
 * draftText and attachmentsFlow, and updateDirty compares them with the saved draft.
 * sendAttachments uploads the pending files, and submitAssignment records the submission and hands
 * it to TurnInTask with the current due date. sendMessageToThread stores the thread id that
 * onCleared later uses to unsubscribe.
 */
package com.branelor.app.submit_assignment

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.b1_2
import androidx.lifecycle.viewModelScope

import app.files.FileSource as AssignmentsRepository

import attachments.sync.AttachmentsRepository

import attachments.Attachment

import app.auth.AuthRepository

import app.common.base.ObservableViewModel

import classes.ClassesViewModel as ClassesRepository

import classes.model.ClassSelection

import com.branelor.arviola.R

import dagger.hilt.android.lifecycle.HiltViewModel

import drafts.AssignmentDraft

import events.Event

import extensions.isTrue

import javax.inject.Inject

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

import app.chat.data.ChatRepository as MessageThreadRepository

import rooms.RoomsInfoRepository

import app.velvorio.model.RoomsInfo

import submissions.SubmitAssignmentRepository

import usecases.CreateChatThreadUseCase
import usecases.SendMessageUseCase

import app.navigation.AssignmentNavigator as AssignmentMapper
import viewassignment.SendMessageTask
import viewassignment.SubmissionType
import viewassignment.TurnInTask

@HiltViewModel
class SubmitAssignmentViewModel @Inject constructor(
    private val application: Application,
    private val authRepository: AuthRepository,
    val submitAssignmentRepository: SubmitAssignmentRepository,
    val classesRepository: ClassesRepository,
    private val messageThreadRepository: MessageThreadRepository,
    val createChatThreadUseCase: CreateChatThreadUseCase,
    val sendMessageUseCase: SendMessageUseCase,
    roomsInfoRepository: RoomsInfoRepository,
    private val mapper: AssignmentMapper,
    val attachmentsRepository: AttachmentsRepository,
    private val assignmentsRepository: AssignmentsRepository
) : ObservableViewModel() {

    /**
     * Read once at construction, so later repository updates are not seen here; the cast throws
     * unless the repository already holds a RoomsInfo.
     */
    private val roomsInfo: RoomsInfo = roomsInfoRepository.roomsInfo.value as RoomsInfo

    private val _dirty = MutableLiveData<Boolean>()
    val dirty: LiveData<Boolean> = _dirty

    private val _uploading = MutableLiveData<Boolean>()
    val uploading: LiveData<Boolean> = _uploading

    private val _uploadProgress = MutableLiveData<Int>()
    val uploadProgress: LiveData<Int> = _uploadProgress

    /**
     * No replay and one buffered slot: late collectors miss earlier events, and while the slot is
     * full newer emissions are dropped rather than suspending the sender.
     */
    private val events = MutableSharedFlow<Any>(0, 1, BufferOverflow.DROP_LATEST)
    val eventFlow = events.asSharedFlow()

    val assignmentState = MutableStateFlow(AssignmentUI())
    /**
     * asLiveData collects assignmentState only while the LiveData has active observers.
     */
    val assignment: LiveData<AssignmentUI> = assignmentState.asLiveData()

    val _sending = MutableLiveData<Boolean>()
    val sending: LiveData<Boolean> = _sending

    private val titleFlow = MutableStateFlow(application.getString(R.string.submit_assignment))
    val title: LiveData<String> = titleFlow.asLiveData()

    private val _submissionType = MutableLiveData(SubmissionType.TurnIn)

    private val navigationFlow = MutableLiveData<Any>()
    val navigation: LiveData<Any> = navigationFlow
    private val draftText = b1_2<String>()

    /** The comment typed in the submit form; the text box's two-way binding writes into it. */
    val draftLive: b1_2<String> get() = draftText

    init {
        MutableLiveData<Any>()
    }

    /**
     * Written directly by the attachment picker; attachments mirrors it through asLiveData, and
     * updateDirty and sendAttachments read that mirror.
     */
    val attachmentsFlow = MutableStateFlow<List<Attachment>>(emptyList())
    val attachments: LiveData<List<Attachment>> = attachmentsFlow.asLiveData()
    /**
     * Baseline for updateDirty; it starts empty, so any typed text or added file counts as a
     * change.
     */
    private var draft: AssignmentDraft = AssignmentDraft()

    init {
        MutableLiveData<Any>()
    }

    private val confirmFlag = MutableLiveData<Event<Boolean>>()
    val confirm: LiveData<Event<Boolean>> = confirmFlag
    val toastEvents = MutableSharedFlow<Any>(0, 1, BufferOverflow.DROP_LATEST)
    val currentUser = authRepository.currentUser.asLiveData()
    private val selectedIndexFlag = MutableLiveData(-1)
    val selectedIndex: LiveData<Int> = selectedIndexFlag
    private val messageFlow = MutableStateFlow("")
    private val pendingSubmission = MutableLiveData<SubmissionUI>()

    val busyFlag = MutableLiveData(false)
    val busy: LiveData<Boolean> = busyFlag

    /**
     * messageFlow starts empty, so nothing is unsubscribed unless sendMessageToThread stored a
     * thread id.
     */
    public override fun onCleared() {
        val thread = this.messageFlow.value.takeIf(String::isNotEmpty)

        if (thread != null) messageThreadRepository.unsubscribeFromChatThread(thread)
    }

    fun updateDirty() {
        // A null text counts as empty: with draft.text "" and nothing typed, the texts match.
        val sameDraftText = draft.text == draftText.value.orEmpty()
        val sameDraftAttachments = draft.attachments == attachments.value.orEmpty()
        val isDirty = !(sameDraftText && sameDraftAttachments)

        // postValue lets callers run off the main thread; observers get the value later on the
        // main thread.
        _dirty.postValue(isDirty)
    }

    fun sendAttachments() {
        // Skips while a send is in progress, or when there is no list or the list is empty.
        if (_sending.value.isTrue) return

        val attachments = attachments.value ?: return
        if (attachments.isEmpty()) return

        attachments
            .filter { it.status == 2 }
            .map { it.id }
            .let {
                val flow = attachmentsRepository.uploadAttachments("assignments", it)
                // Launched in GlobalScope, so the upload is not cancelled when this model is
                // cleared.
                flow.launchIn(GlobalScope)
            }
    }

    fun sendMessage(message: String) {
        viewModelScope.launch(block = SendMessageTask(this, message, null))
    }

    fun setUploadProgress(percentage: Int) {
        // Example: 40 gives uploading true and progress 40; 100 or more sets uploading false.
        _uploading.postValue(percentage < 100)
        _uploadProgress.postValue(percentage)
    }

    fun requestConfirmation() {
        // A new Event each call, so repeated requests post distinct values.
        confirmFlag.value = Event(true)
    }

    fun submitAssignment(submission: SubmissionUI) {
        // Stored before the task starts; the due date is taken from the assignment as it stands at
        // this call.
        pendingSubmission.value = submission

        val dueDate = assignmentState.value.dueDate

        // The turn-in goes to the server first; the history opens with the version it stored.
        viewModelScope.launch(block = TurnInTask(this, submission, dueDate))
    }

    companion object {
        @JvmStatic
        fun sendMessageToThread(model: SubmitAssignmentViewModel, s: String) {
            // Set before subscribing so that onCleared can later unsubscribe from this thread.
            model.messageFlow.value = s

            val resource = model.classesRepository.selectedClass.value
            // The cast throws unless the selected class resource carries a ClassSelection.
            val id = (resource.data as ClassSelection).id
            val k = model.roomsInfo.key
            model.messageThreadRepository.subscribeToChatThread(id, s, k)
        }
    }
}
