package com.branelor.pbis.behavior

import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import auth.AuthRepository
import app.common.base.ActionStateHolder as StateHolder
import classes.ClassesRepository
import a7.AppDispatchers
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
        .map { it.name }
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
                sendNoteAsMessageUseCase(action.note, action.messageText)
            }
        }
    }

    override fun createInitialState() = StudentNotesState()
}
