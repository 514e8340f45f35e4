package com.branelor.pbis.behavior

import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.auth.AuthRepository
import app.common.base.ActionStateHolder as StateHolder
import classes.ClassesViewModel as ClassesRepository
import a7.AppDispatchers
import app.pbis.notes.NoteListUpdater
import app.pbis.notes.NoteMessageSender
import app.pbis.notes.NoteToggledEvent
import app.pbis.notes.StudentNotesLoader
import kotlinx.coroutines.coroutineScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import rooms.RoomsInfoRepository
import ui.BehaviorAction
import ui.SendNoteAction
import ui.StudentNotesState
import ui.ToggleStudentAction
import usecase.FetchClassRewardsUseCase
import usecase.FetchStudentNotesUseCase
import usecase.FetchStudentOverviewUseCase
import usecase.SendNoteAsMessageUseCase

@HiltViewModel
class BehaviorViewModel @Inject constructor(
    val authRepository: AuthRepository,
    val classesRepository: ClassesRepository,
    val roomsInfoRepository: RoomsInfoRepository,
    val fetchClassRewardsUseCase: FetchClassRewardsUseCase,
    val fetchStudentNotesUseCase: FetchStudentNotesUseCase,
    val fetchStudentOverviewUseCase: FetchStudentOverviewUseCase,
    val sendNoteAsMessageUseCase: SendNoteAsMessageUseCase,
    val dispatchersProvider: AppDispatchers,
): StateHolder<StudentNotesState, BehaviorAction>() {

    val selectedClassName = classesRepository.selectedClass
        .filterNotNull()
        .map { it.data.name }
        .asLiveData()

    override fun handleAction(action: BehaviorAction) {
        when (action) {
            // Only the toggled item keeps its selection; all others are cleared.
            is ToggleStudentAction -> state.update {
                state.value.copy(
                    dispatchers = AppDispatchers.DEFAULT,
                    students = it.students.map { student ->
                        student.copy(
                            selected = student.id == action.student.id && action.student.selected
                        )
                    }
                )
            }
            is SendNoteAction -> viewModelScope.launch {
                NoteMessageSender(this@BehaviorViewModel, action.note, action.messageText).send()
            }
        }
    }

    override fun createInitialState() = StudentNotesState()

    /** The selected class's id. */
    val classId: String get() = classesRepository.selectedClass.value.data.id

    /** The student the screens are about: the selected ward, or the user when they are the student. */
    val studentId: String get() = roomsInfoRepository.selectedRoom.value.id

    /** The selected class, under the name the reply sender reads it by. */
    val behaviorApiSourceFlow get() = classesRepository.selectedClass

    /** The reply sender, under the name the note helpers use. */
    val behaviorMessageRepository: SendNoteAsMessageUseCase get() = sendNoteAsMessageUseCase

    /**
     * Loads what the tabs show: the student's points and incentives with the class's rewards, then the
     * notes. The overview and activity-log tabs call it when they open.
     */
    suspend fun fetchStudentOverviewUseCase() = coroutineScope {
        StudentNotesLoader(this@BehaviorViewModel).load(this)
        NoteListUpdater(this@BehaviorViewModel).update()
    }

    /** A note was opened or closed: its row shows the new state. */
    fun onNoteEvent(event: NoteToggledEvent) = state.update { current ->
        current.copy(students = current.students.map { if (it.id == event.note.id) event.note else it })
    }
}
